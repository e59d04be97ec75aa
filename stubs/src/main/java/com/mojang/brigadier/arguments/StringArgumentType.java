// Stand-in for Brigadier's StringArgumentType: written for this project from its callers; one
// unquoted word, or the whole rest of the line, parsed as a String.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringArgumentType implements ArgumentType<String> {
    private static final SimpleCommandExceptionType EXPECTED_WORD =
            new SimpleCommandExceptionType(new LiteralMessage("Expected a word"));

    private final boolean greedy;

    private StringArgumentType(final boolean greedy) {
        this.greedy = greedy;
    }

    /** Letters, digits and _ - . + up to the next other character. */
    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    /** Everything from the cursor to the end of the input, spaces included. */
    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    @Override
    public String parse(final StringReader reader) throws CommandSyntaxException {
        if (greedy) {
            final String text = reader.getRemaining();
            reader.setCursor(reader.getString().length());
            return text;
        }
        final String word = reader.readUnquotedString();
        if (word.isEmpty()) {
            throw EXPECTED_WORD.createWithContext(reader);
        }
        return word;
    }
}
