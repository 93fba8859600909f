package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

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

    void save(ValueOutput output) {
        output.putString("Fluid", String.valueOf(BuiltInRegistries.FLUID.getKey(getFluid())));
        output.putLong("Amount", getAmount());
    }

    void load(ValueInput input) {
        Fluid fluid = BuiltInRegistries.FLUID.getValue(Identifier.tryParse(input.getStringOr("Fluid", "")));
        set(fluid == null ? Fluids.EMPTY : fluid, input.getLongOr("Amount", 0));
    }
}
