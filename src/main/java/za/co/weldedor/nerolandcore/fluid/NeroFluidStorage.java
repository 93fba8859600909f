package za.co.weldedor.nerolandcore.fluid;

import net.minecraft.world.level.material.Fluid;

/**
 * A fluid tank: the fluid it holds, how much, and how much it can hold.
 */
public interface NeroFluidStorage {
    /** The fluid held, or {@code Fluids.EMPTY}. */
    Fluid getFluid();

    long getAmount();

    long getCapacity();

    /** Adds up to {@code amount} of {@code fluid}; returns how much was (or, when simulating, would be) taken. */
    long insert(Fluid fluid, long amount, boolean simulate);

    /** Removes up to {@code amount}; returns how much was (or, when simulating, would be) removed. */
    long extract(long amount, boolean simulate);
}
