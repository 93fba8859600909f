/*
 * A tank whose store is a FluidBuffer. The public constructor makes a plain tank of the fluid tank
 * type, and the package constructor lets a subclass choose its type and mode.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import za.co.weldedor.nerolandcore.fluid.NeroFluidStorage;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** Holds up to {@link #CAPACITY} mB of one fluid. */
public class FluidTankBlockEntity extends TankBlockEntity<FluidBuffer> {
    public FluidTankBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.FLUID_TANK.get(), pos, state, StoredAmount.Mode.PLAIN);
    }

    FluidTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, StoredAmount.Mode mode) {
        // TankBlockEntity calls this factory with the entity's setChanged hook.
        super(type, pos, state, onChange -> new FluidBuffer(CAPACITY, mode, onChange));
    }

    public NeroFluidStorage getTank() {
        return tank;
    }
}
