/*
 * Removes each registered display's copy for a player when they quit.
 */
package me.garvevia.textdisplay.v4.event;

import me.garvevia.textdisplay.v4.InteractableDisplay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

    @EventHandler
    public void handleEvent(PlayerQuitEvent event) {

        InteractableDisplay.InteractableDisplayHashMap.values().forEach((interactableDisplay -> {
            interactableDisplay.removeFor(event.getPlayer());  // Remove the TextDisplay of this specific player
        }));
    }
}
