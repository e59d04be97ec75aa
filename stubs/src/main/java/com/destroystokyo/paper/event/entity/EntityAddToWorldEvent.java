// Stand-in for the Paper API (not served here): written for this project from its callers.
package com.destroystokyo.paper.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * An entity is added to a world.
 */
public class EntityAddToWorldEvent extends Event {
    private static final HandlerList HANDLER_LIST = new HandlerList();
    private final Entity entity;

    public EntityAddToWorldEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    public EntityType getEntityType() {
        return entity.getType();
    }

    public static HandlerList getHandlerList() {
        return HANDLER_LIST;
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLER_LIST;
    }
}
