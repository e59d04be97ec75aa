// Stand-in for Brigadier's RequiredArgumentBuilder: written for this project from its callers;
// builds an ArgumentCommandNode.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.ArgumentCommandNode;

public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;
    private SuggestionProvider<S> suggestionsProvider;

    private RequiredArgumentBuilder(final String name, final ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    public static <S, T> RequiredArgumentBuilder<S, T> argument(final String name, final ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    /** Suggestions to offer instead of the type's own. */
    public RequiredArgumentBuilder<S, T> suggests(final SuggestionProvider<S> provider) {
        this.suggestionsProvider = provider;
        return this;
    }

    @Override
    public ArgumentCommandNode<S, T> build() {
        // Unlike Brigadier's, the node gets no redirect or fork, and this builder lacks getType,
        // getName and getSuggestionsProvider.
        return withChildren(new ArgumentCommandNode<>(name, type, getCommand(), getRequirement(), suggestionsProvider));
    }
}
