/*
 * StoredAmount for Minecraft fluids, starting at Fluids.EMPTY, with each fluid saved under its id
 * in the built-in fluid registry.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

import za.co.weldedor.nerolandcore.fluid.NeroFluidStorage;

/** A tank's fluid. */
final class FluidBuffer extends StoredAmount<Fluid> implements NeroFluidStorage {
    FluidBuffer(long capacity, Mode mode, Runnable onChange) {
        super(Fluids.EMPTY, capacity, mode, onChange);
    }

    @Override
    public Fluid getFluid() {
        return kind();
    }

    @Override
    Identifier id(Fluid fluid) {
        return BuiltInRegistries.FLUID.getKey(fluid);
    }

    @Override
    Fluid byId(Identifier id) {
        // A null id, such as one from an unparsable saved string, yields null, and
        // StoredAmount.load turns that into the empty fluid.
        return id == null ? null : BuiltInRegistries.FLUID.getValue(id);
    }
}
