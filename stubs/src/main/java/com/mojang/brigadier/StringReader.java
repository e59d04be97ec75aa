// Stand-in for Brigadier's StringReader: written for this project from its callers; a cursor over
// a command line that reads words, quoted strings, numbers and booleans.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class StringReader {
    private static final char QUOTE = '"';
    private static final char ESCAPE = '\\';

    private final String string;
    private int cursor;

    public StringReader(final String string) {
        this.string = string;
    }

    public String getString() {
        return string;
    }

    public int getCursor() {
        return cursor;
    }

    public void setCursor(final int cursor) {
        this.cursor = cursor;
    }

    public String getRemaining() {
        return string.substring(cursor);
    }

    public boolean canRead(final int length) {
        return cursor + length <= string.length();
    }

    public boolean canRead() {
        return canRead(1);
    }

    public char peek() {
        return string.charAt(cursor);
    }

    public char peek(final int offset) {
        return string.charAt(cursor + offset);
    }

    public char read() {
        return string.charAt(cursor++);
    }

    public void skip() {
        cursor++;
    }

    public void skipWhitespace() {
        while (canRead() && Character.isWhitespace(peek())) {
            skip();
        }
    }

    public static boolean isAllowedInUnquotedString(final char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z'
                || c == '_' || c == '-' || c == '.' || c == '+';
    }

    public String readUnquotedString() {
        final int start = cursor;
        while (canRead() && isAllowedInUnquotedString(peek())) {
            skip();
        }
        return string.substring(start, cursor);
    }

    /** A "double-quoted" string, in which \" and \\ stand for " and \, or else an unquoted one. */
    public String readString() throws CommandSyntaxException {
        // Only a double quote opens a quoted string here. Brigadier also accepts a single quote,
        // which this stub reads as an empty unquoted string because a quote is not allowed
        // unquoted.
        if (!canRead() || peek() != QUOTE) {
            return readUnquotedString();
        }
        final int start = cursor;
        skip();
        final StringBuilder result = new StringBuilder();
        while (canRead()) {
            final char c = read();
            if (c == QUOTE) {
                return result.toString();
            }
            if (c == ESCAPE) {
                if (!canRead() || peek() != QUOTE && peek() != ESCAPE) {
                    throw error("Invalid escape sequence in quoted string");
                }
                result.append(read());
            } else {
                result.append(c);
            }
        }
        // The cursor goes back to the opening quote before this error, whereas Brigadier leaves it
        // at the end of the input.
        cursor = start;
        throw error("Unclosed quoted string");
    }

    public boolean readBoolean() throws CommandSyntaxException {
        final int start = cursor;
        final String value = readString();
        if (value.isEmpty()) {
            throw error("Expected bool");
        }
        if (value.equals("true")) {
            return true;
        }
        if (value.equals("false")) {
            return false;
        }
        cursor = start;
        throw error("Invalid bool, expected true or false but found '" + value + "'");
    }

    public int readInt() throws CommandSyntaxException {
        final int start = cursor;
        final String number = readNumber("integer");
        try {
            return Integer.parseInt(number);
        } catch (final NumberFormatException e) {
            cursor = start;
            throw error("Invalid integer '" + number + "'");
        }
    }

    public float readFloat() throws CommandSyntaxException {
        final int start = cursor;
        final String number = readNumber("float");
        try {
            return Float.parseFloat(number);
        } catch (final NumberFormatException e) {
            cursor = start;
            throw error("Invalid float '" + number + "'");
        }
    }

    public double readDouble() throws CommandSyntaxException {
        final int start = cursor;
        final String number = readNumber("double");
        try {
            return Double.parseDouble(number);
        } catch (final NumberFormatException e) {
            cursor = start;
            throw error("Invalid double '" + number + "'");
        }
    }

    /** Reads the run of digits, dots and minus signs at the cursor; it must not be empty. */
    private String readNumber(final String kind) throws CommandSyntaxException {
        final int start = cursor;
        while (canRead() && (peek() >= '0' && peek() <= '9' || peek() == '.' || peek() == '-')) {
            skip();
        }
        if (start == cursor) {
            throw error("Expected " + kind);
        }
        return string.substring(start, cursor);
    }

    private CommandSyntaxException error(final String message) {
        return new SimpleCommandExceptionType(new LiteralMessage(message)).createWithContext(this);
    }
}
