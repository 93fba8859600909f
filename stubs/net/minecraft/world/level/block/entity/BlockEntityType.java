// Stand-in for Minecraft's BlockEntityType: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block.entity;

/** A kind of block entity. */
public class BlockEntityType<T extends BlockEntity> {
}
