package za.co.weldedor.nerolandcore.protection;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

/**
 * Asks "is this claimed?" for the server machines. Providers register one of these
 * with {@link ClaimChecks}; with none registered everything is allowed.
 */
public interface ClaimCheck {
    /**
     * Whether the block is claimed at all, regardless of player.
     */
    boolean isProtected(ServerLevel level, BlockPos pos);

    /**
     * False refuses this player.
     */
    boolean mayInteract(ServerPlayer player, ServerLevel level, BlockPos pos);
}
