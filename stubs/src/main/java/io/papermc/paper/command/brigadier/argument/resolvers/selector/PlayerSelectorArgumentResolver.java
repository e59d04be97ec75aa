// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.command.brigadier.argument.resolvers.selector;

import io.papermc.paper.command.brigadier.argument.resolvers.ArgumentResolver;

import java.util.List;

import org.bukkit.entity.Player;

public interface PlayerSelectorArgumentResolver extends ArgumentResolver<List<Player>> {
}
