// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.command.brigadier.argument.resolvers;

import io.papermc.paper.math.BlockPosition;

public interface BlockPositionResolver extends ArgumentResolver<BlockPosition> {
}
