// Stand-in for Minecraft's BlockEntity: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

/** Data kept with a placed block. */
public abstract class BlockEntity {
    protected final BlockPos worldPosition;
    private BlockState blockState;
    @Nullable protected Level level;
    private boolean changed;

    protected BlockEntity(BlockPos pos, BlockState state) {
        this.worldPosition = pos;
        this.blockState = state;
    }

    public BlockPos getBlockPos() {
        return worldPosition;
    }

    public BlockState getBlockState() {
        return blockState;
    }

    @Nullable
    public Level getLevel() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public void setChanged() {
        changed = true;
    }

    public boolean isChanged() {
        return changed;
    }
}
