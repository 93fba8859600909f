// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import java.util.Objects;
import java.util.function.Function;

/** A kind of command error whose message is made from one value, such as the offending input. */
public class DynamicCommandExceptionType implements CommandExceptionType {
    private final Function<Object, Message> function;

    /** Creates an error kind that builds its message from a value with the given function. */
    public DynamicCommandExceptionType(Function<Object, Message> function) {
        this.function = Objects.requireNonNull(function, "function");
    }

    /** Creates an exception of this kind for the value, without input position. */
    public CommandSyntaxException create(Object arg) {
        return new CommandSyntaxException(function.apply(arg));
    }

    /** Creates an exception of this kind for the value, at the reader's input and cursor. */
    public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
        return new CommandSyntaxException(function.apply(arg), reader.getString(), reader.getCursor());
    }
}
