package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import za.co.weldedor.nerolandcore.fluid.NeroFluidStorage;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** Holds up to {@link #CAPACITY} mB of one fluid. */
public class FluidTankBlockEntity extends BlockEntity {
    public static final long CAPACITY = 16_000L;

    private final FluidBuffer tank;

    public FluidTankBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.FLUID_TANK.get(), pos, state, StoredAmount.Mode.PLAIN);
    }

    FluidTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, StoredAmount.Mode mode) {
        super(type, pos, state);
        this.tank = new FluidBuffer(CAPACITY, mode, this::setChanged);
    }

    public NeroFluidStorage getTank() {
        return tank;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        tank.save(output);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        tank.load(input);
    }
}
