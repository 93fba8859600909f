// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;
import java.util.Objects;

/** A kind of command error with a fixed message. */
public class SimpleCommandExceptionType implements CommandExceptionType {
    private final Message message;

    /** Creates an error kind with the given message. */
    public SimpleCommandExceptionType(Message message) {
        this.message = Objects.requireNonNull(message, "message");
    }

    /** Creates an exception of this kind without input position. */
    public CommandSyntaxException create() {
        return new CommandSyntaxException(message);
    }

    /** Creates an exception of this kind at the reader's input and cursor. */
    public CommandSyntaxException createWithContext(StringReader reader) {
        return new CommandSyntaxException(message, reader.getString(), reader.getCursor());
    }

    @Override
    public String toString() {
        return message.getString();
    }
}
