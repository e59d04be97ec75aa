// Stand-in for Brigadier's CommandDispatcher: written for this project from its callers; holds a
// command tree, parses lines against it, runs them and completes partly typed ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.context.ParsedCommandNode;
import com.mojang.brigadier.context.StringRange;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown or incomplete command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));
    private static final char SEPARATOR = ' ';

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /** Builds the command and adds it under the root, merging with a same-named one there. */
    public LiteralCommandNode<S> register(final LiteralArgumentBuilder<S> command) {
        final LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Returns whatever the root holds under the name after addChild, which can be an earlier
        // node the new one was merged into. Brigadier instead returns the node it just built.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public ParseResults<S> parse(final String command, final S source) {
        return parseChildren(root, new StringReader(command), source, new ArrayList<>(), new LinkedHashMap<>());
    }

    /**
     * Tries the usable children of a node at the reader's cursor and follows each match into its
     * own children. Literals are tried first, and arguments only when no literal matched. Of the
     * branches that matched, the one that read furthest wins.
     */
    private ParseResults<S> parseChildren(final CommandNode<S> node, final StringReader reader, final S source,
                                          final List<ParsedCommandNode<S>> nodes, final Map<String, Object> arguments) {
        final int start = reader.getCursor();
        final Map<CommandNode<S>, CommandSyntaxException> errors = new LinkedHashMap<>();
        ParseResults<S> best = null;
        boolean literalMatched = false;
        for (final CommandNode<S> child : literalsFirst(node)) {
            if (!child.canUse(source) || literalMatched && !(child instanceof LiteralCommandNode)) {
                continue;
            }
            final StringReader childReader = readerAt(reader.getString(), start);
            final Map<String, Object> childArguments = new LinkedHashMap<>(arguments);
            if (child instanceof LiteralCommandNode<S> literal) {
                if (!readWord(childReader).equals(literal.getLiteral())) {
                    continue;
                }
                literalMatched = true;
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                // Only CommandSyntaxException is caught. Brigadier also turns a RuntimeException
                // from an argument type into a parse error, whereas here it propagates out of
                // parse.
                try {
                    final Object value = argument.getType().parse(childReader);
                    if (childReader.canRead() && childReader.peek() != SEPARATOR) {
                        throw EXPECTED_SEPARATOR.createWithContext(childReader);
                    }
                    childArguments.put(argument.getName(), value);
                } catch (final CommandSyntaxException e) {
                    errors.put(child, e);
                    continue;
                }
            } else {
                continue;
            }
            final List<ParsedCommandNode<S>> childNodes = new ArrayList<>(nodes);
            childNodes.add(new ParsedCommandNode<>(child, new StringRange(start, childReader.getCursor())));
            final ParseResults<S> result;
            if (childReader.canRead(2)) {
                // A separator with something after it: go on into the child's children.
                childReader.skip();
                result = parseChildren(child, childReader, source, childNodes, childArguments);
            } else {
                result = results(source, childReader, childNodes, childArguments, Map.of());
            }
            if (best == null || isBetter(result, best)) {
                best = result;
            }
        }
        return best != null ? best : results(source, readerAt(reader.getString(), start), nodes, arguments, errors);
    }

    private static <S> boolean isBetter(final ParseResults<S> candidate, final ParseResults<S> best) {
        final int difference = candidate.getReader().getCursor() - best.getReader().getCursor();
        // The result whose reader got furthest wins, with ties going to one without errors.
        // Brigadier instead ranks first a result that read the whole input, then one without
        // errors, and does not compare how far each got.
        return difference > 0 || difference == 0 && candidate.getExceptions().isEmpty() && !best.getExceptions().isEmpty();
    }

    private static <S> List<CommandNode<S>> literalsFirst(final CommandNode<S> node) {
        final List<CommandNode<S>> literals = new ArrayList<>();
        final List<CommandNode<S>> others = new ArrayList<>();
        for (final CommandNode<S> child : node.getChildren()) {
            (child instanceof LiteralCommandNode ? literals : others).add(child);
        }
        literals.addAll(others);
        return literals;
    }

    private static String readWord(final StringReader reader) {
        final int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != SEPARATOR) {
            reader.skip();
        }
        return reader.getString().substring(start, reader.getCursor());
    }

    private static StringReader readerAt(final String input, final int cursor) {
        final StringReader reader = new StringReader(input);
        reader.setCursor(cursor);
        return reader;
    }

    private static <S> ParseResults<S> results(final S source, final StringReader reader,
                                               final List<ParsedCommandNode<S>> nodes, final Map<String, Object> arguments,
                                               final Map<CommandNode<S>, CommandSyntaxException> errors) {
        return new ParseResults<>(new CommandContext<>(source, arguments, nodes), reader, errors);
    }

    public int execute(final String input, final S source) throws CommandSyntaxException {
        return execute(parse(input, source));
    }

    /**
     * Runs the parsed command. Fails when the input was not read to its end (with the one
     * argument error there, if there was exactly one) or when the last node has no command.
     */
    public int execute(final ParseResults<S> parse) throws CommandSyntaxException {
        final StringReader reader = parse.getReader();
        final CommandContext<S> context = parse.getContext();
        if (reader.canRead()) {
            if (parse.getExceptions().size() == 1) {
                throw parse.getExceptions().values().iterator().next();
            }
            throw (context.getNodes().isEmpty() ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).createWithContext(reader);
        }
        if (context.getCommand() == null) {
            throw UNKNOWN_COMMAND.createWithContext(reader);
        }
        return context.getCommand().run(context);
    }

    /**
     * Completions for the end of the input. The token being typed starts after the last node
     * parsed before it; every usable child of that node offers completions for it, with a context
     * of what was parsed up to there.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(final ParseResults<S> parse) {
        final CommandContext<S> parsed = parse.getContext();
        final String input = parse.getReader().getString();
        final S source = parsed.getSource();

        final List<ParsedCommandNode<S>> before = new ArrayList<>();
        final Map<String, Object> arguments = new LinkedHashMap<>();
        for (final ParsedCommandNode<S> step : parsed.getNodes()) {
            if (step.getRange().getEnd() >= input.length()) {
                break;
            }
            before.add(step);
            if (step.getNode() instanceof ArgumentCommandNode) {
                arguments.put(step.getNode().getName(), parsed.getArgument(step.getNode().getName(), Object.class));
            }
        }
        final CommandNode<S> parent = before.isEmpty() ? root : before.get(before.size() - 1).getNode();
        final int start = before.isEmpty() ? 0 : before.get(before.size() - 1).getRange().getEnd() + 1;
        // Only arguments of nodes ending before the input's end go into this context. Brigadier
        // hands suggestion providers the context of the whole parse, including the node being
        // typed.
        final CommandContext<S> context = new CommandContext<>(source, arguments, before);

        final List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        for (final CommandNode<S> child : parent.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            final SuggestionsBuilder builder = new SuggestionsBuilder(input, start);
            try {
                if (child instanceof LiteralCommandNode<S> literal) {
                    if (literal.getLiteral().toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                        futures.add(builder.suggest(literal.getLiteral()).buildFuture());
                    }
                } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    futures.add(argument.getCustomSuggestions() != null
                            ? argument.getCustomSuggestions().getSuggestions(context, builder)
                            : argument.getType().listSuggestions(context, builder));
                }
            } catch (final CommandSyntaxException e) {
                // This child offers no completions.
            }
        }
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0]))
                .thenApply(done -> Suggestions.merge(input, futures.stream().map(CompletableFuture::join).toList()));
    }
}
