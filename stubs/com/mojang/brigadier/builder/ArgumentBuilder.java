// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Builds a command tree node with its children, command and requirement.
 *
 * @param <S> the command source type
 * @param <T> the builder's own type, returned for chaining
 */
public abstract sealed class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>>
        permits LiteralArgumentBuilder, RequiredArgumentBuilder {
    private final List<CommandNode<S>> children = new ArrayList<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    ArgumentBuilder() {
    }

    abstract T self();

    /** Adds a child, built now from the given builder. */
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child.build());
        return self();
    }

    /** Sets the command run when input ends at this node. */
    public T executes(Command<S> command) {
        this.command = command;
        return self();
    }

    /** Sets the requirement a source must meet to reach this node. */
    public T requires(Predicate<S> requirement) {
        this.requirement = Objects.requireNonNull(requirement, "requirement");
        return self();
    }

    /** Builds the node with the children added so far. */
    public abstract CommandNode<S> build();

    Command<S> command() {
        return command;
    }

    Predicate<S> requirement() {
        return requirement;
    }

    <N extends CommandNode<S>> N withChildren(N node) {
        for (CommandNode<S> child : children) {
            node.addChild(child);
        }
        return node;
    }
}
