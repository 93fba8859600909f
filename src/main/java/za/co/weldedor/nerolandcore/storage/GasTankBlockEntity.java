package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import za.co.weldedor.nerolandcore.gas.NeroGasStorage;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** Holds up to {@link #CAPACITY} units of one gas. */
public class GasTankBlockEntity extends BlockEntity {
    public static final long CAPACITY = 16_000L;

    private final GasBuffer tank;

    public GasTankBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.GAS_TANK.get(), pos, state, StoredAmount.Mode.PLAIN);
    }

    GasTankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, StoredAmount.Mode mode) {
        super(type, pos, state);
        this.tank = new GasBuffer(CAPACITY, mode, this::setChanged);
    }

    public NeroGasStorage getTank() {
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
