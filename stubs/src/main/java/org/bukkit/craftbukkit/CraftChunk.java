// Stand-in for the Paper server (not served here): written for this project from its callers.
package org.bukkit.craftbukkit;

import org.bukkit.Chunk;
import org.bukkit.entity.Entity;

/**
 * A 16 by 16 column of a world; its entities are those standing in it now.
 */
public record CraftChunk(CraftWorld world, int getX, int getZ) implements Chunk {
    @Override
    public Entity[] getEntities() {
        return world.getEntities().stream()
                .filter(entity -> world.getChunkAt(entity.getLocation()).getChunkKey() == getChunkKey())
                .toArray(Entity[]::new);
    }
}
