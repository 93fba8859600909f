// Stand-in for Minecraft's FlatLayerInfo: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.levelgen.flat;

import net.minecraft.world.level.block.Block;

/** One layer of a flat world: a height of one block. */
public record FlatLayerInfo(int height, Block block) {
}
