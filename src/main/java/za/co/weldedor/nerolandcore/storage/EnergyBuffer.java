/*
 * Energy storage whose insert and extract clamp each move to what fits or what is held, then
 * commit it through load(), which runs the change hook. In creative mode it reports Long.MAX_VALUE
 * as both amount and capacity, gives any non-negative request and accepts nothing.
 */
package za.co.weldedor.nerolandcore.storage;

import za.co.weldedor.nerolandcore.energy.NeroEnergyStorage;

/** A battery's energy; a creative buffer is an unlimited source and takes nothing in. */
final class EnergyBuffer implements NeroEnergyStorage {
    private final long capacity;
    private final boolean creative;
    private final Runnable onChange;
    private long amount;

    EnergyBuffer(long capacity, boolean creative, Runnable onChange) {
        this.capacity = capacity;
        this.creative = creative;
        this.onChange = onChange;
    }

    @Override
    public long getAmount() {
        return creative ? Long.MAX_VALUE : amount;
    }

    @Override
    public long getCapacity() {
        return creative ? Long.MAX_VALUE : capacity;
    }

    @Override
    public long insert(long requested, boolean simulate) {
        // E.g. with capacity 1,000,000 and 999,000 stored, a request of 5,000 moves 1,000, and a
        // negative request moves 0.
        long moved = creative ? 0 : Math.max(0, Math.min(requested, capacity - amount));
        if (!simulate && moved > 0) load(amount + moved);
        return moved;
    }

    @Override
    public long extract(long requested, boolean simulate) {
        if (creative) return Math.max(0, requested);
        long moved = Math.max(0, Math.min(requested, amount));
        if (!simulate && moved > 0) load(amount - moved);
        return moved;
    }

    /** Replaces the stored amount, as loading does. */
    void load(long newAmount) {
        if (creative) return;
        // Clamped to 0..capacity, so a saved value above capacity loads as capacity.
        amount = Math.max(0, Math.min(capacity, newAmount));
        onChange.run();
    }
}
