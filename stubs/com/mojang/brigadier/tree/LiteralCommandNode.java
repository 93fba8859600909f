// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import java.util.function.Predicate;

/**
 * A node matched by one exact word of input, its name.
 *
 * @param <S> the command source type
 */
public final class LiteralCommandNode<S> extends CommandNode<S> {
    /**
     * Creates a literal node.
     *
     * @param literal the word to match; must be non-empty and contain no space
     * @param command the command run when input ends here, or null
     * @param requirement the requirement a source must meet to reach this node
     */
    public LiteralCommandNode(String literal, Command<S> command, Predicate<S> requirement) {
        super(literal, command, requirement);
        if (literal.isEmpty() || literal.indexOf(' ') >= 0) {
            throw new IllegalArgumentException("Bad literal '" + literal + "'");
        }
    }

    @Override
    public String toString() {
        return "<literal " + getName() + ">";
    }
}
