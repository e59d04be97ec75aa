// Stand-in for Brigadier's Suggestion: written for this project from its callers; one completion
// text and the part of the input it replaces.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.Objects;

public class Suggestion {
    private final StringRange range;
    private final String text;

    public Suggestion(final StringRange range, final String text) {
        this.range = range;
        this.text = text;
    }

    public StringRange getRange() {
        return range;
    }

    public String getText() {
        return text;
    }

    /** This suggestion rewritten to replace the wider range of the given input. */
    Suggestion widen(final String input, final StringRange wider) {
        if (wider.equals(range)) {
            return this;
        }
        return new Suggestion(wider, input.substring(wider.getStart(), range.getStart()) + text
                + input.substring(range.getEnd(), wider.getEnd()));
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof Suggestion other && range.equals(other.range) && text.equals(other.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(range, text);
    }
}
