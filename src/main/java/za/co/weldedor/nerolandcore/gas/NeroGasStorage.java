package za.co.weldedor.nerolandcore.gas;

import net.minecraft.resources.Identifier;

/**
 * A gas tank: the gas it holds (see {@link NeroGases}), how much, and how much it can hold.
 */
public interface NeroGasStorage {
    /** The gas held, or {@link NeroGases#EMPTY}. */
    Identifier getGas();

    long getAmount();

    long getCapacity();

    /** Adds up to {@code amount} of {@code gas}; returns how much was (or, when simulating, would be) taken. */
    long insert(Identifier gas, long amount, boolean simulate);

    /** Removes up to {@code amount}; returns how much was (or, when simulating, would be) removed. */
    long extract(long amount, boolean simulate);
}
