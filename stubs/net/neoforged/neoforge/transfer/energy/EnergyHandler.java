// Stand-in for NeoForge's EnergyHandler: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.transfer.energy;

/** Stores energy and moves it in and out. */
public interface EnergyHandler {
    long getAmountAsLong();

    int insert(int amount, boolean simulate);

    int extract(int amount, boolean simulate);
}
