// Stand-in for Brigadier's SuggestionsBuilder: written for this project from its callers; gathers
// completions for the text from a start position to the end of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;

public class SuggestionsBuilder {
    private final String input;
    private final int start;
    private final String remaining;
    private final List<Suggestion> result = new ArrayList<>();

    public SuggestionsBuilder(final String input, final int start) {
        this.input = input;
        this.start = start;
        this.remaining = input.substring(start);
    }

    public String getInput() {
        return input;
    }

    public int getStart() {
        return start;
    }

    /** The text being completed, from the start to the end of the input. */
    public String getRemaining() {
        return remaining;
    }

    public String getRemainingLowerCase() {
        return remaining.toLowerCase(Locale.ROOT);
    }

    /** Adds a completion, unless it is exactly what has been typed already. */
    public SuggestionsBuilder suggest(final String text) {
        if (!text.equals(remaining)) {
            result.add(new Suggestion(new StringRange(start, input.length()), text));
        }
        return this;
    }

    public SuggestionsBuilder suggest(final int value) {
        return suggest(Integer.toString(value));
    }

    public Suggestions build() {
        return Suggestions.create(input, result);
    }

    public CompletableFuture<Suggestions> buildFuture() {
        return CompletableFuture.completedFuture(build());
    }
}
