/*
 * Holds the plugin's namespaced keys. They are built in static initializers from
 * TextDisplay.plugin, so that field must already be set when this class is first loaded.
 */
package me.garvevia.textdisplay.v2;

import me.garvevia.textdisplay.TextDisplay;

import org.bukkit.NamespacedKey;

public class NameSpaceKeys {
    public static final NamespacedKey TEXT_DISPLAY_ID = new NamespacedKey(TextDisplay.plugin, "ff");
    public static final NamespacedKey IS_CUSTOM_DISPLAY = new NamespacedKey(TextDisplay.plugin, "custom_display");
    public static final NamespacedKey CUSTOM_DISPLAY_ID =  new NamespacedKey(TextDisplay.plugin, "text_display_id");
}
