// Stand-in for Minecraft's Biome: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.biome;

/** A biome; nothing of it is simulated. */
public class Biome {
}
