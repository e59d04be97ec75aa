/*
 * Holds the persistent-data key for display ids. It stays null until initializeNameSpacedKeys
 * runs.
 */
package me.garvevia.textdisplay.v4.utility;

import me.garvevia.textdisplay.TextDisplay;

import org.bukkit.NamespacedKey;

public class Constants {
    public static NamespacedKey CUSTOM_DISPLAY_ID;

    public static void initializeNameSpacedKeys() {
        CUSTOM_DISPLAY_ID = new NamespacedKey(TextDisplay.plugin, "DISPLAY_ID");
    }

}
