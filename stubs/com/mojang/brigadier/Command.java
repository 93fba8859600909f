// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * The action run when a command's input has been parsed.
 *
 * @param <S> the command source type
 */
@FunctionalInterface
public interface Command<S> {
    /** The usual result of a command that succeeded once. */
    int SINGLE_SUCCESS = 1;

    /**
     * Runs the command.
     *
     * @param context the source and the parsed arguments
     * @return a result count, usually {@link #SINGLE_SUCCESS}
     * @throws CommandSyntaxException if the command rejects its arguments
     */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
