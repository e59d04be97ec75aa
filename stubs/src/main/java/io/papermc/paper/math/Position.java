// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.math;

import org.bukkit.Location;
import org.bukkit.World;

public interface Position {
    BlockPosition BLOCK_ZERO = new BlockPositionImpl(0, 0, 0);

    double x();

    double y();

    double z();

    default Location toLocation(World world) {
        return new Location(world, x(), y(), z());
    }

    static BlockPosition block(int x, int y, int z) {
        return new BlockPositionImpl(x, y, z);
    }
}
