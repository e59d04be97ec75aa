// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.persistence.PersistentDataContainer;

public interface Entity extends CommandSender {
    EntityType getType();

    int getEntityId();

    UUID getUniqueId();

    /**
     * A copy: changing it does not move the entity.
     */
    Location getLocation();

    World getWorld();

    default double getX() {
        return getLocation().x();
    }

    default double getY() {
        return getLocation().y();
    }

    default double getZ() {
        return getLocation().z();
    }

    default float getYaw() {
        return getLocation().getYaw();
    }

    default float getPitch() {
        return getLocation().getPitch();
    }

    boolean teleport(Location location);

    void remove();

    boolean isValid();

    PersistentDataContainer getPersistentDataContainer();

    void setGlowing(boolean glowing);

    /**
     * When false, only players the entity was shown to see it.
     */
    void setVisibleByDefault(boolean visible);

    boolean isVisibleByDefault();

    /**
     * A copy with the same data that is not in any world.
     */
    Entity copy();

    /**
     * Spawns a copy with the same data at the location.
     */
    Entity copy(Location location);
}
