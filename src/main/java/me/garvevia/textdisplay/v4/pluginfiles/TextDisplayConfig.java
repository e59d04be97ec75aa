package me.garvevia.textdisplay.v4.pluginfiles;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Display ids and everything saved about each display, kept in displays.yml in the plugin's data folder.
 */
public class TextDisplayConfig {
    private static final PluginFile FILE = new PluginFile("displays.yml");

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
