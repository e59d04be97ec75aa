// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit.entity;

import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.kyori.adventure.text.Component;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.craftbukkit.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.persistence.PersistentDataContainer;

/**
 * An entity of the stand-in world: it only keeps its state.
 */
public class CraftEntity implements Entity, Cloneable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final EntityType type;
    private int entityId = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private volatile Location location;
    private PersistentDataContainer data = new PersistentDataContainer();
    private volatile boolean visibleByDefault = true;
    private volatile boolean valid = true;
    private volatile boolean glowing;

    public CraftEntity(EntityType type, Location location) {
        this.type = type;
        this.location = location.clone();
    }

    @Override
    public EntityType getType() {
        return type;
    }

    @Override
    public int getEntityId() {
        return entityId;
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public boolean teleport(Location location) {
        // Always succeeds, and a location in another world does not move the entity between the
        // worlds' lists; Bukkit's teleport can fail and return false.
        this.location = location.clone();
        return true;
    }

    @Override
    public void remove() {
        valid = false;
        ((CraftWorld) getWorld()).remove(this);
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    @Override
    public PersistentDataContainer getPersistentDataContainer() {
        return data;
    }

    @Override
    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
    }

    @Override
    public void setVisibleByDefault(boolean visible) {
        this.visibleByDefault = visible;
    }

    @Override
    public boolean isVisibleByDefault() {
        return visibleByDefault;
    }

    /**
     * The copy keeps every setting and the persistent data, with an id of its own.
     */
    @Override
    public CraftEntity copy() {
        CraftEntity copy;
        try {
            copy = (CraftEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
        copy.entityId = NEXT_ID.incrementAndGet();
        copy.uuid = UUID.randomUUID();
        copy.data = new PersistentDataContainer();
        data.copyTo(copy.data);
        return copy;
    }

    @Override
    public Entity copy(Location location) {
        CraftEntity copy = copy();
        copy.location = location.clone();
        ((CraftWorld) location.getWorld()).add(copy);
        return copy;
    }

    @Override
    public String getName() {
        // Gives the lower-case type constant, such as text_display; Bukkit gives the custom name
        // or the entity type's display name.
        return type.name().toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean hasPermission(String name) {
        return false;
    }

    /**
     * Only players read messages.
     */
    @Override
    public void sendMessage(Component message) {
    }

    /**
     * One line for the console's see command: id, type, world, x y z yaw pitch.
     */
    public String describe() {
        Location at = location;
        return entityId + " " + type + " " + at.getWorld().getName() + " " + at.x() + " " + at.y() + " " + at.z() + " " + at.getYaw() + " " + at.getPitch();
    }
}
