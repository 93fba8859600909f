// Stand-in for NeoForge's FluidResource: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.transfer.fluid;

import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** A kind of fluid, as a resource. */
public record FluidResource(Fluid fluid) {
    public static final FluidResource EMPTY = new FluidResource(Fluids.EMPTY);

    public static FluidResource of(Fluid fluid) {
        return fluid == Fluids.EMPTY ? EMPTY : new FluidResource(fluid);
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY;
    }
}
