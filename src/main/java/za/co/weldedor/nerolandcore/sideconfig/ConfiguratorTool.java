/*
 * Routes a Configurator item's right-click on a block. useTarget lets a block entity implementing
 * Target handle the click first, then falls back to a stored-power readout on shift-right-click.
 * useMachine instead picks one side-config channel of the clicked machine and cycles or reads the
 * mode of the clicked face, then reports it to the player. Both return PASS when the block has
 * nothing to configure, so other handling can still run.
 */
package za.co.weldedor.nerolandcore.sideconfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

/** Shared right-click behaviour for every Configurator item. */
public interface ConfiguratorTool {

    /** A block entity that handles the Configurator itself; returning PASS falls through. */
    interface Target {
        InteractionResult configure(UseOnContext context);
    }

    interface PowerReadout {
        void showPower(ServerPlayer player, long now);
    }

    /**
     * Lets the clicked block entity configure itself first, then shows stored power on
     * shift-right-click. Players who may not interact with the position are refused.
     */
    static InteractionResult useTarget(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        BlockEntity blockEntity = level.getBlockEntity(pos);
        // The interaction check can only refuse on the server with a server player; on the client
        // the method goes on to the Target and readout steps.
        if (level instanceof ServerLevel serverLevel && context.getPlayer() instanceof ServerPlayer player
                && !player.mayInteract(serverLevel, pos)) {
            return InteractionResult.FAIL;
        }
        if (blockEntity instanceof Target target) {
            InteractionResult result = target.configure(context);
            // Any result other than PASS, FAIL included, ends the click; PASS lets a Target that
            // also implements PowerReadout still show power.
            if (result != InteractionResult.PASS) return result;
        }
        // Shift-right-click shows stored power.
        if (context.isSecondaryUseActive() && blockEntity instanceof PowerReadout readout) {
            // On the client no readout is sent, but SUCCESS is still returned below.
            if (context.getPlayer() instanceof ServerPlayer player) {
                readout.showPower(player, level.getGameTime());
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** Cycles (or, on shift-right-click, reads) the clicked face's mode on a side-configured machine. */
    static InteractionResult useMachine(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        // A machine with an empty channel map is treated like a plain block and passes.
        if (!(level.getBlockEntity(pos) instanceof SideConfigured configured)
                || configured.sideConfig().config().channels().isEmpty()) {
            return InteractionResult.PASS;
        }
        if (context.getPlayer() instanceof ServerPlayer player) {
            Direction side = context.getClickedFace();
            SideConfig config = configured.sideConfig().config();
            // ITEM wins if present, else ENERGY, else the first key the map iterates; the
            // emptiness check above keeps next() from throwing, and each click touches only this
            // one channel.
            Channel channel = config.has(Channel.ITEM) ? Channel.ITEM
                    : config.has(Channel.ENERGY) ? Channel.ENERGY
                            : config.channels().keySet().iterator().next();
            SideMode mode = context.isSecondaryUseActive()
                    ? Configurator.read(level, pos, side, channel)
                    : Configurator.cycle(level, pos, side, channel);
            // When Configurator gives back no mode, the player gets no message.
            if (mode != null) {
                player.sendSystemMessage(Component.translatable("item.nerolandcore.configurator.face",
                        channel.lowerName(), side.getName(), mode.lowerName()), true);
            }
        }
        // SUCCESS is returned on both sides, even when no mode was reported.
        return InteractionResult.SUCCESS;
    }
}
