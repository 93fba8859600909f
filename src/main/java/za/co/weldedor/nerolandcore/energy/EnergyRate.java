package za.co.weldedor.nerolandcore.energy;

/**
 * A small rolling window for a machine's per-tick energy rate.
 * 
 * <p>A fixed 20-slot ring buffer over the last 20 ticks, recorded on a slot-per-tick basis so an
 * idle stretch simply leaves slots stale (and therefore excluded). Fixed memory, never allocates
 * after construction.
 * 
 * <p>Not thread-safe.
 */
public final class EnergyRate {
    /** The rolling window length, in game ticks. */
    private static final int WINDOW = 20;

    private final long[] ticks = new long[WINDOW];
    private final long[] amounts = new long[WINDOW];

    /** Add {@code amount} of energy that flowed during {@code tick}. */
    public void record(long tick, long amount) {
        if (amount <= 0) return;
        int slot = Math.floorMod(tick, WINDOW);
        // A slot still holding an older tick is reset before adding, so energy from 20 ticks ago
        // never mixes with this tick. Several records in the same tick add up.
        if (ticks[slot] != tick) {
            ticks[slot] = tick;
            amounts[slot] = 0L;
        }
        amounts[slot] += amount;
    }

    /** The energy per tick averaged over the last {@value #WINDOW} ticks ending at {@code now}. */
    public double perTick(long now) {
        long total = 0;
        for (int slot = 0; slot < WINDOW; slot++) {
            long age = now - ticks[slot];
            if (age >= 0 && age < WINDOW) total += amounts[slot];
        }
        // Always divides by the full window, idle ticks included. For example, 400 recorded across
        // the last 20 ticks gives 20.0.
        return (double) total / WINDOW;
    }
}
