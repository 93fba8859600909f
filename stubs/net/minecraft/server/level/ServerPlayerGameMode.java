// Stand-in for Minecraft's ServerPlayerGameMode: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** What a player does to blocks on the server. */
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    /** The player breaks the block at {@code pos} with the item in their main hand. */
    public boolean destroyBlock(BlockPos pos) {
        ServerLevel level = player.level();
        BlockState state = level.getBlockState(pos);
        BlockEntity blockEntity = level.getBlockEntity(pos);
        if (!level.removeBlock(pos, false)) return false;
        state.getBlock().playerDestroy(level, player, pos, state, blockEntity, player.getMainHandItem().copy());
        return true;
    }
}
