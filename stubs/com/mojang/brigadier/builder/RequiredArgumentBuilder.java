// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.tree.ArgumentCommandNode;

/**
 * Builds an {@link ArgumentCommandNode}.
 *
 * @param <S> the command source type
 * @param <T> the type of the parsed value
 */
public final class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
    private final String name;
    private final ArgumentType<T> type;

    private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
        this.name = name;
        this.type = type;
    }

    /** Starts a node whose value is parsed by {@code type} and stored under {@code name}. */
    public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }

    @Override
    RequiredArgumentBuilder<S, T> self() {
        return this;
    }

    @Override
    public ArgumentCommandNode<S, T> build() {
        return withChildren(new ArgumentCommandNode<>(name, type, command(), requirement()));
    }
}
