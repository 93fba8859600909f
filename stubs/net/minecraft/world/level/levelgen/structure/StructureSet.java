// Stand-in for Minecraft's StructureSet: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.levelgen.structure;

/** A set of structures a generator may place. */
public class StructureSet {
}
