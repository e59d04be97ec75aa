// Stand-in for the Paper API (not served here): written for this project from its callers.
package io.papermc.paper.command.brigadier.argument.resolvers;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

/**
 * A parsed argument whose value depends on who runs the command.
 */
@FunctionalInterface
public interface ArgumentResolver<T> {
    T resolve(CommandSourceStack source) throws CommandSyntaxException;
}
