package me.garvevia.textdisplay.v4.pluginfiles;

import java.io.File;
import java.io.IOException;

import me.garvevia.textdisplay.TextDisplay;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder and its loaded configuration.
 */
class PluginFile {
    private final String name;
    private File file;
    private FileConfiguration config;

    PluginFile(String name) {
        this.name = name;
    }

    /**
     * Creates the data folder and the file when missing, then loads it.
     */
    void setup() {
        file = new File(TextDisplay.plugin.getDataFolder(), name);
        try {
            file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            TextDisplay.plugin.getComponentLogger().error("Could not create " + file, e);
        }
        reload();
    }

    FileConfiguration get() {
        return config;
    }

    void save() {
        try {
            config.save(file);
        } catch (IOException e) {
            TextDisplay.plugin.getComponentLogger().error("Could not save " + file, e);
        }
    }

    void reload() {
        config = YamlConfiguration.loadConfiguration(file);
    }
}
