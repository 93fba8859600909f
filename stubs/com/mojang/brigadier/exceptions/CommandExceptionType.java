// Stand-in for Mojang's Brigadier (com.mojang.brigadier): a small working replacement written for this project, not the real library.
package com.mojang.brigadier.exceptions;

/** Marks a kind of command error that creates {@link CommandSyntaxException}s. */
public interface CommandExceptionType {
}
