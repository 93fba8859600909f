/*
 * A battery with its own block entity type and a creative buffer, so it reports unlimited energy,
 * gives any amount and takes none in.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** An unlimited source of energy. */
public class CreativeBatteryBlockEntity extends BatteryBlockEntity {
    public CreativeBatteryBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CREATIVE_BATTERY.get(), pos, state, true);
    }
}
