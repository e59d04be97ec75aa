// Stand-in for Brigadier's StringRange: written for this project from its callers; the start
// (inclusive) and end (exclusive) of a piece of the input.
package com.mojang.brigadier.context;

import java.util.Objects;

public class StringRange {
    private final int start;
    private final int end;

    public StringRange(final int start, final int end) {
        this.start = start;
        this.end = end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    /** The text of this range in the given string. */
    public String get(final String string) {
        return string.substring(start, end);
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof StringRange other && start == other.start && end == other.end;
    }

    @Override
    public int hashCode() {
        return Objects.hash(start, end);
    }
}
