/*
 * A tank whose store is a GasBuffer of CAPACITY units. The public constructor makes a plain tank
 * of the gas tank type, and the package constructor lets creative subclasses pass their own type
 * and mode.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import za.co.weldedor.nerolandcore.gas.NeroGasStorage;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** Holds up to {@link #CAPACITY} units of one gas. */
public class GasTankBlockEntity extends TankBlockEntity<GasBuffer> {
    public GasTankBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.GAS_TANK.get(), pos, state, StoredAmount.Mode.PLAIN);
    }

    GasTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, StoredAmount.Mode mode) {
        super(type, pos, state, onChange -> new GasBuffer(CAPACITY, mode, onChange));
    }

    public NeroGasStorage getTank() {
        return tank;
    }
}
