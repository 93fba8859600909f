// Stand-in for Minecraft's GameRule: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.gamerules;

/** A named game rule and its default. */
public record GameRule<T>(String id, T defaultValue) {
}
