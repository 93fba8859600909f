// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.tree;

/**
 * The nameless top of a command tree; its children are the commands.
 *
 * @param <S> the command source type
 */
public final class RootCommandNode<S> extends CommandNode<S> {
    /** Creates an empty root. */
    public RootCommandNode() {
        super("", null, source -> true);
    }

    @Override
    public String toString() {
        return "<root>";
    }
}
