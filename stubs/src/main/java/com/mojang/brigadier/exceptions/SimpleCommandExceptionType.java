// Stand-in for Brigadier's SimpleCommandExceptionType: written for this project from its callers;
// makes CommandSyntaxExceptions with one fixed message.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

public class SimpleCommandExceptionType {
    private final Message message;

    public SimpleCommandExceptionType(final Message message) {
        this.message = message;
    }

    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }

    /** Points the error at the reader's input and cursor. */
    public CommandSyntaxException createWithContext(final StringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }
}
