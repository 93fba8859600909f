package za.co.weldedor.nerolandcore.map;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import za.co.weldedor.nerolandcore.event.ListenerGuard;

/**
 * Cross-mod entry point for raising an alert for a player, and for clearing it again once
 * the triggering condition has passed. Both are passed on to the registered listeners.
 */
public final class MapAlerts {

    /**
     * Identity of a cleared alert: the owning module and its alert id.
     *
     * @param id a raised id must match {@link MapMarker#ID}
     */
    public record Cleared(String moduleId, String id) {
        public Cleared {
            if (moduleId == null || !MapCard.ID.matcher(moduleId).matches()) {
                throw new IllegalArgumentException("A map alert module id must match [a-z0-9_.-]{1,64}");
            }
            if (id == null || !MapMarker.ID.matcher(id).matches()) {
                throw new IllegalArgumentException("A map alert id must match [a-z0-9_.:/-]{1,64}");
            }
        }
    }

    /**
     * Copy-on-write lists let a listener add or remove listeners during a dispatch; the current
     * loop keeps the list as it was when the dispatch began.
     */
    private static final List<BiConsumer<UUID, MapAlert>> RAISED = new CopyOnWriteArrayList<>();
    private static final List<BiConsumer<UUID, Cleared>> CLEARED = new CopyOnWriteArrayList<>();

    private MapAlerts() {}

    /** Raise an alert for {@code player}. */
    public static void raise(UUID player, MapAlert alert) {
        if (player == null || alert == null) {
            throw new IllegalArgumentException("A map alert needs a player and an alert");
        }
        dispatch("MapAlerts", RAISED, player, alert);
    }

    /** Withdraw a previously raised alert. */
    public static void clear(UUID player, String moduleId, String id) {
        if (player == null) {
            throw new IllegalArgumentException("Clearing a map alert needs a player");
        }
        // Bad ids throw here, before any listener runs. Nothing checks that a matching alert was
        // ever raised.
        var cleared = new Cleared(moduleId, id); // validates both ids
        dispatch("MapAlerts.cleared", CLEARED, player, cleared);
    }

    /** {@code (player, alert)} for every {@link #raise}. */
    public static void onAlert(BiConsumer<UUID, MapAlert> listener) {
        // A null listener is ignored. The same listener added twice is called twice, and each
        // remove drops one copy.
        if (listener != null) RAISED.add(listener);
    }

    /** Remove a {@link #onAlert} listener; {@code true} if it was registered. */
    public static boolean removeAlertListener(BiConsumer<UUID, MapAlert> listener) {
        return RAISED.remove(listener);
    }

    /** {@code (player, cleared)} for every {@link #clear}. */
    public static void onCleared(BiConsumer<UUID, Cleared> listener) {
        if (listener != null) CLEARED.add(listener);
    }

    /** Remove an {@link #onCleared} listener; {@code true} if it was registered. */
    public static boolean removeClearedListener(BiConsumer<UUID, Cleared> listener) {
        return CLEARED.remove(listener);
    }

    private static <T> void dispatch(String bus, List<BiConsumer<UUID, T>> listeners,
            UUID player, T value) {
        // Skips the loop when no one is listening.
        if (listeners.isEmpty()) return;
        for (var listener : listeners) {
            // One failing listener is reported and the rest still run. Only RuntimeException is
            // caught, so an Error stops the dispatch.
            try {
                listener.accept(player, value);
            } catch (RuntimeException failure) {
                ListenerGuard.report(bus, listener, failure);
            }
        }
    }
}
