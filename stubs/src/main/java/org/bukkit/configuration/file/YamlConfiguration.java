// Stand-in for Bukkit's configuration API, written for this project from its callers; SnakeYAML does the YAML work.
// A file configuration in YAML, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class YamlConfiguration extends FileConfiguration {

    /**
     * The configuration in file: empty when the file is missing or empty, and also when it can't
     * be read or isn't a YAML map, in which case the error is printed to stderr.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (!file.isFile()) return config;
        try {
            Object data = new Yaml(new SafeConstructor(new LoaderOptions()))
                    .load(Files.readString(file.toPath(), StandardCharsets.UTF_8));
            if (data instanceof Map<?, ?> map) config.putAll(map);
            else if (data != null) throw new IOException("top level is not a map");
        } catch (Exception e) {
            System.err.println("Cannot load " + file + ": " + e);
        }
        return config;
    }

    @Override
    public String saveToString() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        options.setIndent(2);
        options.setSplitLines(false);
        Map<String, Object> data = toMap();
        return data.isEmpty() ? "" : new Yaml(options).dump(data);
    }
}
