/*
 * Spawns every registered display for a player as they join, so each player gets their own copy.
 */
package me.garvevia.textdisplay.v4.event;

import me.garvevia.textdisplay.v4.InteractableDisplay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

    @EventHandler
    public void handleEvent(PlayerJoinEvent event) {
        if (!InteractableDisplay.InteractableDisplayHashMap.isEmpty()) {
            InteractableDisplay.InteractableDisplayHashMap.values().forEach((interactableDisplay -> {
                interactableDisplay.getTemplate().getWorld().getChunkAt(interactableDisplay.getTemplate().getLocation()); // Load the chunk holding the template
                // Runs after the chunk load above, so the template's location is loaded when the
                // copy is made.
                interactableDisplay.spawnFor(event.getPlayer());

            }));
        }
    }
}
