// Stand-in for Brigadier's Suggestions: written for this project from its callers; a sorted list
// of completions sharing one range of the input.
package com.mojang.brigadier.suggestion;

import com.mojang.brigadier.context.StringRange;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class Suggestions {
    private static final Suggestions EMPTY = new Suggestions(new StringRange(0, 0), List.of());

    // Whole numbers in numeric order, before words, and words ignoring case.
    private static final Comparator<Suggestion> ORDER = Comparator
            .comparing((Suggestion s) -> asLong(s.getText()), Comparator.nullsLast(Comparator.naturalOrder()))
            .thenComparing(Suggestion::getText, String.CASE_INSENSITIVE_ORDER)
            .thenComparing(Suggestion::getText);

    private final StringRange range;
    private final List<Suggestion> suggestions;

    Suggestions(final StringRange range, final List<Suggestion> suggestions) {
        this.range = range;
        this.suggestions = List.copyOf(suggestions);
    }

    public StringRange getRange() {
        return range;
    }

    public List<Suggestion> getList() {
        return suggestions;
    }

    public boolean isEmpty() {
        return suggestions.isEmpty();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(EMPTY);
    }

    /** All suggestions of the given lists, without duplicates and sorted, over one range. */
    public static Suggestions merge(final String command, final Collection<Suggestions> input) {
        final Set<Suggestion> all = new LinkedHashSet<>();
        for (final Suggestions suggestions : input) {
            all.addAll(suggestions.getList());
        }
        return create(command, all);
    }

    /** Widens every suggestion to the range covering them all, then dedupes and sorts. */
    static Suggestions create(final String command, final Collection<Suggestion> suggestions) {
        if (suggestions.isEmpty()) {
            return EMPTY;
        }
        int start = Integer.MAX_VALUE;
        int end = Integer.MIN_VALUE;
        for (final Suggestion suggestion : suggestions) {
            start = Math.min(start, suggestion.getRange().getStart());
            end = Math.max(end, suggestion.getRange().getEnd());
        }
        final StringRange range = new StringRange(start, end);
        final Set<Suggestion> widened = new LinkedHashSet<>();
        for (final Suggestion suggestion : suggestions) {
            widened.add(suggestion.widen(command, range));
        }
        final List<Suggestion> sorted = new ArrayList<>(widened);
        sorted.sort(ORDER);
        return new Suggestions(range, sorted);
    }

    private static Long asLong(final String text) {
        try {
            return Long.parseLong(text);
        } catch (final NumberFormatException e) {
            return null;
        }
    }
}
