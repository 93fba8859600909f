// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A node matched by a value its argument type can parse; the value is stored under the node's name.
 *
 * @param <S> the command source type
 * @param <T> the type of the parsed value
 */
public final class ArgumentCommandNode<S, T> extends CommandNode<S> {
    private final ArgumentType<T> type;

    /**
     * Creates an argument node.
     *
     * @param name the name the parsed value is stored under
     * @param type the type that parses the value
     * @param command the command run when input ends here, or null
     * @param requirement the requirement a source must meet to reach this node
     */
    public ArgumentCommandNode(String name, ArgumentType<T> type, Command<S> command, Predicate<S> requirement) {
        super(name, command, requirement);
        this.type = Objects.requireNonNull(type, "type");
    }

    /** Returns the type that parses this argument. */
    public ArgumentType<T> getType() {
        return type;
    }

    @Override
    public String toString() {
        return "<argument " + getName() + ":" + type + ">";
    }
}
