/*
 * The ore reclaimer's block, with a single boolean LIT state that gives light level 13 when true
 * and 0 when false. It creates an OreReclaimerBlockEntity for its position. It hands out a ticker
 * only on the server and only for the reclaimer's registered block entity type.
 */
package za.co.weldedor.nerolandcore.reclaim;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.registry.BlockCodecs;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;
import za.co.weldedor.nerolandcore.storage.MenuBlock;

/** The ore reclaimer: lit while it works, ticked on the server, and opening its menu when used. */
public class OreReclaimerBlock extends MenuBlock {
    public static final MapCodec<OreReclaimerBlock> CODEC = BlockCodecs.simple(OreReclaimerBlock::new);

    public OreReclaimerBlock(BlockBehaviour.Properties properties) {
        // Light is worked out per state from LIT. The super constructor builds the state
        // definition, so LIT exists before the default state is set on the next line.
        super(properties.lightLevel(state -> state.getValue(BlockStateProperties.LIT) ? 13 : 0));
        // The default state is unlit, so a freshly placed reclaimer gives no light until LIT is
        // set true.
        registerDefaultState(defaultBlockState().setValue(BlockStateProperties.LIT, false));
    }

    @Override
    protected MapCodec<OreReclaimerBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // Without this, LIT is not part of the block's states and the getValue and setValue calls
        // above fail.
        builder.add(BlockStateProperties.LIT);
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new OreReclaimerBlockEntity(pos, state);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // Clients get no ticker; createTickerHelper returns serverTick only when type is the
        // reclaimer's registered type, otherwise null.
        return level.isClientSide() ? null
                : createTickerHelper(type, ModBlockEntities.ORE_RECLAIMER.get(), OreReclaimerBlockEntity::serverTick);
    }
}
