/*
 * Turns a player's right-click on an interaction entity tagged with a display id into a
 * cancellable custom event. If no listener cancels it, the display's configured click action is
 * run. An interaction entity whose id has no loaded display is removed on click.
 */
package me.garvevia.textdisplay.v4.event;

import me.garvevia.textdisplay.v4.InteractableDisplay;
import me.garvevia.textdisplay.v4.event.custom.InteractableDisplayInteractionEvent;
import me.garvevia.textdisplay.v4.pluginfiles.TextDisplayConfig;
import me.garvevia.textdisplay.v4.utility.Constants;

import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.persistence.PersistentDataType;

public class EntityInteractionEvent implements Listener {

    @EventHandler
    public void onEntity(PlayerInteractEntityEvent event) {
        if (event.getRightClicked().getType() == EntityType.INTERACTION) {
            // Interaction entities without the display-id key are left to other handlers.
            if (event.getRightClicked().getPersistentDataContainer().has(Constants.CUSTOM_DISPLAY_ID, PersistentDataType.STRING)) {
                String id = event.getRightClicked().getPersistentDataContainer().get(Constants.CUSTOM_DISPLAY_ID, PersistentDataType.STRING);
                InteractableDisplay interactableDisplay = InteractableDisplay.get(id);
                // A tagged entity with no matching display is removed, so it cannot be clicked
                // again.
                if (interactableDisplay == null) {
                    event.getRightClicked().remove();
                    return;
                }

                InteractableDisplayInteractionEvent interactionEvent = new InteractableDisplayInteractionEvent(event.getHand(), interactableDisplay, event.getPlayer());

                // callEvent fires the custom event to its listeners and returns false if any of
                // them cancelled it, which skips the action.
                if (interactionEvent.callEvent()) {
                    // The action is read per display, for example id "lobby" reads
                    // "lobby.hit_box.on_click". A missing key ends here.
                    String action = TextDisplayConfig.get().getString(interactionEvent.getInteractableDisplay().id() + ".hit_box.on_click");
                    if (action == null) return;

                    // page_next is the only action handled, and its case is ignored. Any other
                    // value does nothing.
                    if (action.equalsIgnoreCase("page_next")) {
                        interactableDisplay.nextPage(interactionEvent.getPlayer());
                    }
                }
            }
        }
    }
}
