// Stand-in for Minecraft's ComponentContents: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.network.chat;

/** What a component says, before styling: literal text or a translation. */
public interface ComponentContents {
    /** Literal text. */
    record Literal(String text) implements ComponentContents {
    }
}
