/*
 * A block with a normal model and a GasTankBlockEntity that, on an empty-hand click, tells the
 * server player what the tank holds. It sends an empty notice when there is no gas or no amount;
 * otherwise it sends amount, capacity and the gas label. Its codec is built through
 * BlockCodecs.simple from the properties-only constructor.
 */
package za.co.weldedor.nerolandcore.storage;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.gas.NeroGases;
import za.co.weldedor.nerolandcore.registry.BlockCodecs;

public class GasTankBlock extends BaseEntityBlock {
    /**
     * The codec needs only the constructor, as the block keeps no state beyond its properties.
     */
    public static final MapCodec<GasTankBlock> CODEC = BlockCodecs.simple(GasTankBlock::new);

    public GasTankBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<GasTankBlock> codec() {
        return CODEC;
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new GasTankBlockEntity(pos, state);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server sends a readout, and only when the block entity really is a gas tank.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof GasTankBlockEntity tank) {
            // An empty gas type or an amount of zero or less both count as empty, so a tank that
            // keeps a gas type at amount 0 still reads empty.
            if (NeroGases.isEmpty(tank.getTank().getGas()) || tank.getTank().getAmount() <= 0) {
                serverPlayer.sendSystemMessage(Component.translatable("block.nerolandcore.tank.empty"));
            } else {
                // Arguments go in the order amount, capacity, gas label, which is the order the
                // translation's placeholders receive.
                serverPlayer.sendSystemMessage(Component.translatable(
                        "block.nerolandcore.tank.readout",
                        tank.getTank().getAmount(),
                        tank.getTank().getCapacity(),
                        NeroGases.label(tank.getTank().getGas())));
            }
        }
        // SUCCESS is returned on both sides, even when no tank was found.
        return InteractionResult.SUCCESS;
    }
}
