// Stand-in of Brigadier for this mod: the outcome of CommandDispatcher.parse.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

/**
 * The context built from the matched nodes, the reader left where matching stopped (input left in
 * it means some of it matched nothing) and the parse errors of argument nodes that were tried there.
 */
public class ParseResults<S> {
    private final CommandContext<S> context;
    private final StringReader reader;
    private final CommandNode<S> node;
    private final Map<CommandNode<S>, CommandSyntaxException> exceptions;

    ParseResults(CommandContext<S> context, StringReader reader, CommandNode<S> node,
                 Map<CommandNode<S>, CommandSyntaxException> exceptions) {
        this.context = context;
        this.reader = reader;
        this.node = node;
        this.exceptions = exceptions;
    }

    public CommandContext<S> getContext() {
        return context;
    }

    public StringReader getReader() {
        return reader;
    }

    public Map<CommandNode<S>, CommandSyntaxException> getExceptions() {
        return exceptions;
    }

    /** The last node matched (the root if none). */
    CommandNode<S> getNode() {
        return node;
    }
}
