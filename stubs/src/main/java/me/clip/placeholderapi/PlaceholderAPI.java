// Stand-in for PlaceholderAPI (not served here): written for this project from its callers. The
// stand-in server loads a plug-in named PlaceholderAPI beside it.
package me.clip.placeholderapi;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
    private PlaceholderAPI() {
    }

    /**
     * Replaces %player_name% with the player's name; any other placeholder stays as written.
     */
    public static String setPlaceholders(Player player, String text) {
        return text.replace("%player_name%", player.getName());
    }
}
