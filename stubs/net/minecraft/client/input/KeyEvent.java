// Stand-in for Minecraft's KeyEvent: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.input;

/** A key press: key code, scan code and modifier bits. */
public record KeyEvent(int key, int scancode, int modifiers) {
}
