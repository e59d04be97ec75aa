package me.garvevia.textdisplay.v4.pluginfiles;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * The plugin's settings, kept in config.yml in the plugin's data folder.
 */
public class MainConfig {
    private static final PluginFile FILE = new PluginFile("config.yml");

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
