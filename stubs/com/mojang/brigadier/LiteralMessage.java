// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier;

import java.util.Objects;

/** A message holding a fixed string. */
public class LiteralMessage implements Message {
    private final String string;

    /** Creates a message with the given text. */
    public LiteralMessage(String string) {
        this.string = Objects.requireNonNull(string, "string");
    }

    @Override
    public String getString() {
        return string;
    }

    @Override
    public String toString() {
        return string;
    }
}
