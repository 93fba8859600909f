/*
 * Holds an EnergyBuffer of CAPACITY units, saved under the "Energy" key. Any stored change calls
 * setChanged so the block is saved again. Subclasses pass their own block entity type and creative
 * flag.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import za.co.weldedor.nerolandcore.energy.NeroEnergyStorage;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** Stores up to {@link #CAPACITY} energy. */
public class BatteryBlockEntity extends BlockEntity {
    public static final long CAPACITY = 1_000_000L;

    private final EnergyBuffer energy;

    public BatteryBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlockEntities.BATTERY.get(), pos, state, false);
    }

    protected BatteryBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, boolean creative) {
        super(type, pos, state);
        // setChanged is the buffer's change hook, so every committed insert, extract or load marks
        // this block entity dirty.
        this.energy = new EnergyBuffer(CAPACITY, creative, this::setChanged);
    }

    public NeroEnergyStorage getEnergy() {
        return energy;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("Energy", energy.getAmount());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // A missing key reads as 0. load clamps the value to 0..CAPACITY, and a creative buffer
        // ignores it.
        energy.load(input.getLongOr("Energy", 0));
    }
}
