// Stand-in for NeoForge's InfiniteEnergyHandler: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.transfer.energy;

/** An endless source that also swallows whatever it is given. */
public final class InfiniteEnergyHandler implements EnergyHandler {
    public static final InfiniteEnergyHandler INSTANCE = new InfiniteEnergyHandler();

    private InfiniteEnergyHandler() {}

    @Override public long getAmountAsLong() { return Long.MAX_VALUE; }
    @Override public int insert(int amount, boolean simulate) { return Math.max(0, amount); }
    @Override public int extract(int amount, boolean simulate) { return Math.max(0, amount); }
}
