// Stand-in for Brigadier's CommandContext: written for this project from its callers; the source,
// matched nodes and parsed argument values of one command line. There are no redirects here, so
// a context never has a child.
package com.mojang.brigadier.context;

import com.mojang.brigadier.Command;

import java.lang.invoke.MethodType;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, Object> arguments;
    private final List<ParsedCommandNode<S>> nodes;

    /**
     * @param arguments parsed argument values by argument name
     * @param nodes every node matched, from the first one after the root
     */
    public CommandContext(final S source, final Map<String, Object> arguments, final List<ParsedCommandNode<S>> nodes) {
        this.source = source;
        this.arguments = new LinkedHashMap<>(arguments);
        this.nodes = List.copyOf(nodes);
    }

    public S getSource() {
        return source;
    }

    /**
     * The parsed value of the named argument.
     *
     * @throws IllegalArgumentException when no such argument was parsed or its value is not a V
     */
    @SuppressWarnings("unchecked")
    public <V> V getArgument(final String name, final Class<V> clazz) {
        if (!arguments.containsKey(name)) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        final Object value = arguments.get(name);
        // int.class and the like are checked as their boxes, which is what the values are.
        final Class<?> boxed = MethodType.methodType(clazz).wrap().returnType();
        if (value != null && !boxed.isInstance(value)) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as "
                    + value.getClass().getSimpleName() + ", not " + clazz.getSimpleName());
        }
        return (V) value;
    }

    public List<ParsedCommandNode<S>> getNodes() {
        return nodes;
    }

    /** The context a redirect led to; always null, as this stand-in has no redirects. */
    public CommandContext<S> getChild() {
        return null;
    }

    /** The last context down the getChild() chain, which is this one. */
    public CommandContext<S> getLastChild() {
        CommandContext<S> result = this;
        while (result.getChild() != null) {
            result = result.getChild();
        }
        return result;
    }

    /** The command of the last matched node, or null. */
    public Command<S> getCommand() {
        return nodes.isEmpty() ? null : nodes.get(nodes.size() - 1).getNode().getCommand();
    }
}
