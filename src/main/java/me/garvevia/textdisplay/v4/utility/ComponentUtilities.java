/*
 * Converts strings to Adventure components and back. Strings are parsed with MiniMessage tags, and
 * italics are turned off at the start. PlaceholderAPI placeholders are filled in only when that
 * plugin is loaded.
 */
package me.garvevia.textdisplay.v4.utility;

import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;

public class ComponentUtilities {

    /**
     * Colors the string and returns a colored component
     *
     * @param text Input string which will follow the concept of MiniMessage
     * @return Component with color included
     */
    public static Component color(String text) {

        // A null text becomes an empty string, so the result is an empty non-italic component
        // rather than an error.
        if (text == null) {
            text = "";
        }

        // The leading <!italic> turns off the italic style the client would otherwise apply, for
        // example in item lore.
        return MiniMessage.miniMessage().deserialize("<!italic>" + text);
    }

    /**
     * Applies the same prefix line by line, giving one component per line, so a tag left open on
     * one line does not carry into the next.
     */
    public static List<Component> color(@NotNull List<String> lore) {
        return lore.stream()
                .map((line) -> MiniMessage.miniMessage().deserialize("<!italic>" + line))
                .toList();
    }

    /**
     * Wraps each line as literal text: MiniMessage tags stay as plain characters.
     */
    public static List<Component> toComponent(List<String> stringList) {
        return stringList.stream().map((line) -> Component.text(line).asComponent()).toList();
    }

    public static Component toComponent(String string) {
        return Component.text(string);
    }

    /**
     * Joins the lines with newlines before parsing once, so a tag opened on one line carries on.
     * For example, ["<red>a", "b"] renders both lines red.
     */
    public static Component toColoredComponent(List<String> stringList) {
        return ComponentUtilities.color(String.join("\n", stringList));
    }

    /**
     * Serializes to plain text, which drops all colors and styles.
     */
    public static String toString(Component component) {
        return PlainTextComponentSerializer.plainText().serialize(component);
    }

    /**
     * Returns the text unchanged when PlaceholderAPI is not loaded.
     */
    public static String setPlaceholders(String text, Player player) {
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null) {
            text = PlaceholderAPI.setPlaceholders(player, text);
        }

        return text;
    }

    public static List<String> setPlaceholders(List<String> text, Player player) {
        // Without PlaceholderAPI the same list object comes back. Otherwise Stream.toList gives a
        // new list that cannot be modified.
        if (Bukkit.getPluginManager().getPlugin("PlaceholderAPI") == null) return text;

        return text.stream()
                .map((line) -> PlaceholderAPI.setPlaceholders(player, line))
                .toList();
    }

    /**
     * Placeholders are resolved only for player entities. Other entities, such as the console or a
     * command block, get coloring alone.
     */
    public static Component setMessage(String msg, Entity entity) {

        if (entity.getType() == EntityType.PLAYER) {
            msg = ComponentUtilities.setPlaceholders(msg, ((Player)entity));
        }

        return ComponentUtilities.color(msg);
    }

}
