// Stand-in for Minecraft's Blocks: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;

/** The vanilla blocks the mod places. */
public final class Blocks {
    public static final Block AIR = new Block(BlockBehaviour.Properties.of());
    public static final Block COMMAND_BLOCK = new CommandBlock(BlockBehaviour.Properties.of());
    public static final Block POLISHED_BLACKSTONE_PRESSURE_PLATE = new Block(BlockBehaviour.Properties.of());
    public static final Block SMOOTH_QUARTZ = new Block(BlockBehaviour.Properties.of());
    public static final Block POLISHED_DEEPSLATE = new Block(BlockBehaviour.Properties.of());
    public static final Block SEA_LANTERN = new Block(BlockBehaviour.Properties.of());
    public static final Block POLISHED_ANDESITE = new Block(BlockBehaviour.Properties.of());
    public static final Block SMOOTH_STONE = new Block(BlockBehaviour.Properties.of());
    public static final Block STONE_BRICKS = new Block(BlockBehaviour.Properties.of());

    private Blocks() {}
}
