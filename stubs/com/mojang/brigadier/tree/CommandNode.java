// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A node of a command tree: a name, the nodes that may follow it, the command run when input ends here
 * (or null), and a requirement a source must meet to reach it.
 *
 * @param <S> the command source type
 */
public abstract sealed class CommandNode<S> permits RootCommandNode, LiteralCommandNode, ArgumentCommandNode {
    private final String name;
    private final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private Command<S> command;

    CommandNode(String name, Command<S> command, Predicate<S> requirement) {
        this.name = Objects.requireNonNull(name, "name");
        this.command = command;
        this.requirement = Objects.requireNonNull(requirement, "requirement");
    }

    /** Returns the node's name: the literal text, the argument name, or "" for the root. */
    public String getName() {
        return name;
    }

    /** Returns the child nodes in the order they were added. */
    public Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableCollection(children.values());
    }

    /** Returns the child with the given name, or null. */
    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /** Returns the command run when input ends at this node, or null. */
    public Command<S> getCommand() {
        return command;
    }

    /** Returns the requirement a source must meet to reach this node. */
    public Predicate<S> getRequirement() {
        return requirement;
    }

    /** Returns whether the source meets this node's requirement. */
    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /**
     * Adds a child node. If a child of the same name exists, it is kept and merged with the new one:
     * the new node's command, if any, replaces its command, and the new node's children are added to it.
     *
     * @throws IllegalArgumentException if the node is a root, or has the name of a child of another kind
     */
    public void addChild(CommandNode<S> node) {
        if (node instanceof RootCommandNode) {
            throw new IllegalArgumentException("A root node cannot be a child");
        }
        CommandNode<S> existing = children.get(node.name);
        if (existing == null) {
            children.put(node.name, node);
            return;
        }
        if (existing.getClass() != node.getClass()) {
            throw new IllegalArgumentException("'" + node.name + "' is already a child of another kind");
        }
        if (node.command != null) {
            existing.command = node.command;
        }
        for (CommandNode<S> child : node.children.values()) {
            existing.addChild(child);
        }
    }
}
