/*
 * Turns MiniMessage-formatted strings into Adventure components with italics switched off, either
 * one string at a time or a whole list line by line.
 */
package me.garvevia.textdisplay.v3;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.jetbrains.annotations.NotNull;

public class Utility {

    public static Component color(@NotNull String text) {

        // The leading <!italic> tag turns italic off for the whole string, so text stays upright
        // unless a later tag in the string turns it back on.
        return MiniMessage.miniMessage().deserialize("<!italic>" +text);
    }

    /**
     * Each line gets its own <!italic> prefix, and Stream.toList returns a list that callers
     * cannot modify.
     */
    public static List<Component> color(@NotNull List<String> lore) {

        // Stream through the list and apply MiniMessage formatting to each line
        return lore.stream()
                .map(line -> MiniMessage.miniMessage().deserialize("<!italic>" + line))
                .toList();
    }


}
