package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** An unlimited source of the gas it was last given. */
public class CreativeGasTankBlockEntity extends GasTankBlockEntity {
    public CreativeGasTankBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CREATIVE_GAS_TANK.get(), pos, state, StoredAmount.Mode.CREATIVE);
    }
}
