// Stand-in for Brigadier's ArgumentBuilder: written for this project from its callers; collects a
// node's children, command and requirement, then builds the node.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    // Holds the children so that same-named ones merge as they do in a tree.
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    public T then(final ArgumentBuilder<S, ?> argument) {
        arguments.addChild(argument.build());
        return self();
    }

    public T then(final CommandNode<S> argument) {
        arguments.addChild(argument);
        return self();
    }

    public T executes(final Command<S> command) {
        this.command = command;
        return self();
    }

    public T requires(final Predicate<S> requirement) {
        this.requirement = requirement;
        return self();
    }

    public abstract CommandNode<S> build();

    Command<S> getCommand() {
        return command;
    }

    Predicate<S> getRequirement() {
        return requirement;
    }

    /** Adds the collected children to a freshly built node and returns it. */
    <N extends CommandNode<S>> N withChildren(final N node) {
        for (final CommandNode<S> child : arguments.getChildren()) {
            node.addChild(child);
        }
        return node;
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }
}
