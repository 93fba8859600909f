// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/** Thrown when command input cannot be parsed or a command rejects it. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    private final String message;
    private final String input;
    private final int cursor;

    CommandSyntaxException(Message message) {
        this(message, null, -1);
    }

    CommandSyntaxException(Message message, String input, int cursor) {
        super(message.getString());
        this.message = message.getString();
        this.input = input;
        this.cursor = cursor;
    }

    /**
     * Returns the problem and, when the input is known, where in it the problem was found,
     * e.g. {@code Incomplete command at position 19: nerolandcore trophy|}.
     */
    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return message;
        }
        int at = Math.min(cursor, input.length());
        return message + " at position " + cursor + ": " + input.substring(0, at) + "|" + input.substring(at);
    }

    /** Returns the index in the input where the problem was found, or -1 if not known. */
    public int getCursor() {
        return cursor;
    }
}
