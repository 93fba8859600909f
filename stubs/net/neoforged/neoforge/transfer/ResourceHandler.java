// Stand-in for NeoForge's ResourceHandler: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.transfer;

/** Holds resources (items, fluids) in indexed slots and moves them in and out. */
public interface ResourceHandler<T> {
    int size();

    T getResource(int index);

    long getAmountAsLong(int index);

    /** Inserts up to {@code amount}; returns how much was (or would be) taken. */
    int insert(T resource, int amount, boolean simulate);

    /** Extracts up to {@code amount} of {@code resource}; returns how much was (or would be) given. */
    int extract(T resource, int amount, boolean simulate);
}
