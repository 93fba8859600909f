package za.co.weldedor.nerolandcore.storage;

import java.util.function.Function;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** A block entity holding one store of a fluid or a gas, saved with it. */
abstract class TankBlockEntity<S extends StoredAmount<?>> extends BlockEntity {
    /** Tanks hold up to this much, in mB for fluids. */
    public static final long CAPACITY = 16_000L;

    protected final S tank;

    TankBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state, Function<Runnable, S> tankFactory) {
        super(type, pos, state);
        this.tank = tankFactory.apply(this::setChanged);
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
