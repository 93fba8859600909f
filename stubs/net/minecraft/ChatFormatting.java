// Stand-in for Minecraft's ChatFormatting: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft;

/** Text colours and styles. */
public enum ChatFormatting {
    AQUA, BOLD, GOLD, GRAY, ITALIC, RED, YELLOW
}
