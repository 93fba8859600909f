// Stand-in for Minecraft's DataFixTypes: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.util.datafix;

/** The kinds of data the game's data fixer upgrades; the stand-in upgrades none. */
public enum DataFixTypes {
}
