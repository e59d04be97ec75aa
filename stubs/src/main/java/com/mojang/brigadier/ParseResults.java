// Stand-in for Brigadier's ParseResults: written for this project from its callers; what
// CommandDispatcher.parse matched, where it stopped and why the branches tried there failed.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(final CommandContext<S> context, final StringReader reader,
                 final Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.exceptions = exceptions;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    /** The input with its cursor where parsing stopped. */
    public StringReader getReader() {
        return reader;
    }

    /** Parse errors of the argument nodes tried where parsing stopped. */
    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }
}
