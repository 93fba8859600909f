// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * A kind of command argument, able to read its value from command input.
 *
 * @param <T> the type of the parsed value
 */
public interface ArgumentType<T> {
    /**
     * Reads a value starting at the reader's cursor, leaving the cursor just after it.
     *
     * @throws CommandSyntaxException if the input there is not a valid value
     */
    T parse(StringReader reader) throws CommandSyntaxException;
}
