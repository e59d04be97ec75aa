// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.math;

record BlockPositionImpl(int blockX, int blockY, int blockZ) implements BlockPosition {
}
