// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.command.brigadier;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

/**
 * Who runs a command, as whom and where.
 */
public interface CommandSourceStack {
    Location getLocation();

    CommandSender getSender();

    /**
     * The entity the command runs as, or null when it runs as no entity.
     */
    Entity getExecutor();
}
