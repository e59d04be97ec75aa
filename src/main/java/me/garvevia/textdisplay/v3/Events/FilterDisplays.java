/*
 * Handles each entity added to a world, acting only on text displays that carry the custom-display
 * tag and a string id. Displays whose id textFiles.get() no longer contains are deleted by a short
 * retrying task, and the rest are stored in the shared EntityEditor display map under their id.
 */
package me.garvevia.textdisplay.v3.Events;

import com.destroystokyo.paper.event.entity.EntityAddToWorldEvent;

import me.garvevia.textdisplay.v2.ConfigFiles.textFiles;
import me.garvevia.textdisplay.v2.NameSpaceKeys;
import me.garvevia.textdisplay.v3.EntityEditor;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.TextDisplay;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.scheduler.BukkitRunnable;

public class FilterDisplays implements Listener {

    private final EntityEditor editor = EntityEditor.getInstance(); // Get EntityEditor instance

    @EventHandler
    public void onStartUp(EntityAddToWorldEvent e) {
        if (e.getEntityType() != EntityType.TEXT_DISPLAY)
            return;
        TextDisplay display = (TextDisplay) e.getEntity();
        if (!display.getPersistentDataContainer().has(NameSpaceKeys.IS_CUSTOM_DISPLAY))
            return;
        String id = display.getPersistentDataContainer().get(NameSpaceKeys.CUSTOM_DISPLAY_ID, PersistentDataType.STRING);
        if (id == null)
            return;
        if (!textFiles.get().contains(id)) {
            // Displays no longer present in the text file are removed, retrying every 5 ticks while not yet valid
            new BukkitRunnable() {
                private int tries = 0;

                @Override
                public void run() {
                    if (display.isValid()) {
                        display.remove();
                        cancel();
                    } else {
                        tries++;
                        if (tries >= 3) { // Maximum 3 attempts
                            cancel();
                        }
                    }
                }
            }.runTaskTimer(me.garvevia.textdisplay.TextDisplay.plugin, 0L, 5L);
            return;
        }

        // A later display with the same id replaces the earlier map entry.
        editor.displayMap().put(id, display); // Add to map
    }
}
