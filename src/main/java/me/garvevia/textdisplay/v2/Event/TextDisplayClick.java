/*
 * Handles right-clicks on entities. It acts only when the entity is an Interaction that
 * HologramManager resolves to a hitbox ID, and then sends the clicking player a fixed reply.
 */
package me.garvevia.textdisplay.v2.Event;

import me.garvevia.textdisplay.v2.HologramManager;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Interaction;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class TextDisplayClick implements Listener {
    private final HologramManager hologramManager = HologramManager.getInstance();

    @EventHandler
    public void onClick(PlayerInteractEntityEvent event) {
        Entity rightClickedEntity = event.getRightClicked();
        Player player = event.getPlayer();

        // Any other entity type ends the handler before HologramManager is asked.
        if (!(rightClickedEntity instanceof Interaction)) return;

        String id = hologramManager.getHitBoxID((Interaction) rightClickedEntity);

        // A null ID from getHitBoxID ends the handler, so that Interaction gets no reply.
        if (id == null) return;

        player.sendMessage("Hello");
    }
}
