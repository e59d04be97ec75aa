// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit;

import java.util.List;
import java.util.function.Consumer;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

public interface World {
    String getName();

    List<Entity> getEntities();

    Chunk getChunkAt(Location location);

    Entity spawnEntity(Location location, EntityType type);

    default <T extends Entity> T spawn(Location location, Class<T> type) {
        return spawn(location, type, entity -> {
        });
    }

    /**
     * The consumer runs on the new entity before it is added to the world.
     */
    <T extends Entity> T spawn(Location location, Class<T> type, Consumer<? super T> function);
}
