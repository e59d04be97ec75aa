package me.garvevia.textdisplay.v4.pluginfiles;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The messages sent to players, kept in language.yml in the plugin's data folder.
 */
public class LanguageConfig {
    private static final PluginFile FILE = new PluginFile("language.yml");

    public static void setup() {
        FILE.setup();
    }

    public static FileConfiguration get() {
        return FILE.get();
    }

    public static void save() {
        FILE.save();
    }

    public static void reload() {
        FILE.reload();
    }
}
