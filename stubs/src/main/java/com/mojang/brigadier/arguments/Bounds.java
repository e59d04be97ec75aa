// Stand-in helper for Brigadier's number argument types: written for this project from its
// callers; the error for a number outside its allowed range.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

final class Bounds {
    private Bounds() {
    }

    /** E.g. "Integer must not be less than 25, found 10", pointing at the number's start. */
    static CommandSyntaxException outOfRange(final StringReader reader, final int start, final String kind,
                                             final boolean tooLow, final Object limit, final Object found) {
        reader.setCursor(start);
        final String message = kind + " must not be " + (tooLow ? "less" : "more") + " than " + limit + ", found " + found;
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(reader);
    }
}
