// Stand-in for Minecraft's FormattedCharSequence: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.util;

/** A line of text ready to draw; here it is the plain text. */
@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";

    String text();
}
