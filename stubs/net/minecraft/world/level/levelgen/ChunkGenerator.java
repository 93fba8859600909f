// Stand-in for Minecraft's ChunkGenerator: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.levelgen;

/** Makes a dimension's terrain; the stand-in generates nothing. */
public abstract class ChunkGenerator {
}
