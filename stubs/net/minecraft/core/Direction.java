// Stand-in for Minecraft's Direction: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

/** The six faces of a block. */
public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST
}
