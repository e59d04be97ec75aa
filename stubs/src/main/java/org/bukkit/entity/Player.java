// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public interface Player extends LivingEntity, OfflinePlayer {
    /**
     * Lets this player see an entity that is not visible by default.
     */
    void showEntity(Plugin plugin, Entity entity);
}
