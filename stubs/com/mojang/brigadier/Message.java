// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier;

/** A piece of text shown to whoever runs a command, such as the text of an error. */
public interface Message {
    /** Returns the text of this message. */
    String getString();
}
