// Stand-in for Brigadier's CommandSyntaxException: written for this project from its callers; a
// command error with its message and, when known, the input and the position it points at.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT_LENGTH = 10;

    private final Message message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(final Message message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(final Message message, final String input, final int cursor) {
        super(message.getString());
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    /** The message, followed when the input is known by " at position N: ...text<--[HERE]". */
    @Override
    public String getMessage() {
        final String raw = message.getString();
        if (input == null || cursor < 0) {
            return raw;
        }
        final int end = Math.min(input.length(), cursor);
        final int from = Math.max(0, end - CONTEXT_LENGTH);
        return raw + " at position " + cursor + ": " + (from > 0 ? "..." : "")
                + input.substring(from, end) + "<--[HERE]";
    }
}
