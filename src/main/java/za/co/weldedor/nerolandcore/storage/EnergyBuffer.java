package za.co.weldedor.nerolandcore.storage;

import za.co.weldedor.nerolandcore.energy.NeroEnergyStorage;

/** A battery's energy; a creative buffer is an unlimited source. */
final class EnergyBuffer implements NeroEnergyStorage {
    private final StoredAmount<Boolean> stored;

    EnergyBuffer(long capacity, boolean creative, Runnable onChange) {
        stored = new StoredAmount<>(false, capacity, creative ? StoredAmount.Mode.CREATIVE : StoredAmount.Mode.PLAIN, onChange);
        if (creative) stored.set(true, 0);
    }

    @Override public long getAmount() { return stored.getAmount(); }
    @Override public long getCapacity() { return stored.getCapacity(); }
    @Override public long insert(long amount, boolean simulate) { return stored.insert(true, amount, simulate); }
    @Override public long extract(long amount, boolean simulate) { return stored.extract(amount, simulate); }

    void load(long amount) {
        stored.set(true, amount);
    }
}
