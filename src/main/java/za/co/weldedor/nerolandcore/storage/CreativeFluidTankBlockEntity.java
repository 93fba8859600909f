package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** An unlimited source of the fluid it was last given. */
public class CreativeFluidTankBlockEntity extends FluidTankBlockEntity {
    public CreativeFluidTankBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CREATIVE_FLUID_TANK.get(), pos, state, StoredAmount.Mode.CREATIVE);
    }
}
