// Stand-in for the Paper API (not served here): written for this project from its callers.
package org.bukkit;

import org.bukkit.entity.Entity;

public interface Chunk {
    int getX();

    int getZ();

    /**
     * The chunk's x in the low 32 bits and its z in the high 32 bits.
     */
    default long getChunkKey() {
        return (long) getX() & 0xffffffffL | ((long) getZ() & 0xffffffffL) << 32;
    }

    Entity[] getEntities();
}
