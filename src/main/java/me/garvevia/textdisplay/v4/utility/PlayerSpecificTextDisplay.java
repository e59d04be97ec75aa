/*
 * Pairs one player with their own copy of a display template. It tracks which page that player is
 * viewing, and keeps the player's UUID rather than the Player object.
 */
package me.garvevia.textdisplay.v4.utility;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.entity.TextDisplay;

public class PlayerSpecificTextDisplay {
    private int playerPage;
    private final UUID playerUuid;
    private final TextDisplay textDisplay;

    public PlayerSpecificTextDisplay(Player player, TextDisplay template, int defaultPageNum) {
        // Copies the template at the template's own location, so each player's display sits where
        // the template does.
        TextDisplay textDisplay = (TextDisplay) template.copy(template.getLocation());
        // showEntity reveals this copy to the given player.
        player.showEntity(me.garvevia.textdisplay.TextDisplay.plugin, textDisplay);

        this.playerUuid = player.getUniqueId();
        this.textDisplay = textDisplay;


        playerPage = defaultPageNum;
    }

    /**
     * Bukkit.getPlayer returns null when that player is not online.
     */
    public Player player() {
        return Bukkit.getPlayer(playerUuid);
    }

    public int playerPage() {
        return this.playerPage;
    }

    public void setPlayerPage(int page) {
        this.playerPage = page;
    }

    public UUID getPlayerUuid() {
        return playerUuid;
    }
    public TextDisplay textDisplay() {
        return this.textDisplay;
    }
}
