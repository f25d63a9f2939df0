// Stand-in of Brigadier for this mod: a node of the command tree.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Command<S> command;
    private final Predicate<S> requirement;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    /** The code run when input ends at this node, or null. */
    public Command<S> getCommand() {
        return command;
    }

    /** False makes the node and everything below it invisible to that source. */
    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** Children in the order they were added. */
    public Collection<CommandNode<S>> getChildren() {
        return children.values();
    }

    /** Adds the node, replacing a child of the same name. */
    public void addChild(CommandNode<S> node) {
        children.put(node.getName(), node);
    }
}
