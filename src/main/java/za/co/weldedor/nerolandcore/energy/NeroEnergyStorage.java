package za.co.weldedor.nerolandcore.energy;

/**
 * An energy buffer: what it holds, what it can hold, and moving energy in and out.
 */
public interface NeroEnergyStorage {
    /** Energy stored now. */
    long getAmount();

    /** Most energy this buffer holds. */
    long getCapacity();

    /** Adds up to {@code amount}; returns how much was (or, when simulating, would be) taken. */
    long insert(long amount, boolean simulate);

    /** Removes up to {@code amount}; returns how much was (or, when simulating, would be) removed. */
    long extract(long amount, boolean simulate);
}
