package za.co.weldedor.nerolandcore.registry;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Collects registers and attaches each of them exactly once, including ones
 * added after an earlier attach pass.
 */
final class PendingRegistrations<T> {
    private final List<T> registers = new ArrayList<>();
    /**
     * Index of the next register to attach. Every register below it has already been attached.
     */
    private int attached;

    synchronized void add(T register) {
        registers.add(register);
    }

    /** Runs {@code attach} once per holder; safe to call any number of times. */
    synchronized void attachAll(Consumer<? super T> attach) {
        // Size is re-read on each pass, so registers added during an attach call are also attached
        // in this loop.
        while (attached < registers.size()) {
            attach.accept(registers.get(attached));
            // Incremented only after accept returns, so a register whose attach throws is tried
            // again on the next call.
            attached++;
        }
    }
}
