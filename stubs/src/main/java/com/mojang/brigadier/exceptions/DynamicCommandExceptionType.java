// Stand-in for Brigadier's DynamicCommandExceptionType: written for this project from its
// callers; makes CommandSyntaxExceptions whose message is built from one value.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

import java.util.function.Function;

public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(final Function<Object, Message> function) {
        this.function = function;
    }

    public CommandSyntaxException create(final Object arg) {
        return new CommandSyntaxException(function.apply(arg));
    }

    /** Points the error at the reader's input and cursor. */
    public CommandSyntaxException createWithContext(final StringReader reader, final Object arg) {
        return new CommandSyntaxException(function.apply(arg), reader.getString(), reader.getCursor());
    }
}
