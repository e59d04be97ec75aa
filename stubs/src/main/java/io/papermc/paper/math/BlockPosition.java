// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.math;

/**
 * A position on whole block coordinates.
 */
public interface BlockPosition extends Position {
    int blockX();

    int blockY();

    int blockZ();

    @Override
    default double x() {
        return blockX();
    }

    @Override
    default double y() {
        return blockY();
    }

    @Override
    default double z() {
        return blockZ();
    }
}
