package za.co.weldedor.nerolandcore.client.notify;

import java.util.Map;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.IntSupplier;

import net.minecraft.resources.Identifier;

import za.co.weldedor.nerolandcore.config.CoreConfig;

/**
 * Post transient HUD cards into the shared notification stack ({@link NotificationHud}). Each mod
 * builds a {@link HudNotification} (a plain title/body card by default, or its own painted art) and
 * {@link #post}s it; it's shown only to the client-side player and never travels the network.
 *
 * <p>The stack sits in the configured top corner. Mods whose HUD occupies a corner can
 * {@linkplain #reserve reserve} vertical clearance so the cards start below their block.
 */
public final class NeroNotifications {
    private NeroNotifications() {}

    /** The corner the stack is pinned to (one global setting; the HUD grows downward from it). */
    public enum Corner {
        TOP_LEFT, TOP_RIGHT;

        /** Parses a config string; anything unrecognised falls back to top-left. */
        public static Corner parse(String value) {
            // The value is trimmed and compared ignoring case, so " top_right " selects TOP_RIGHT.
            // Null and any other text give TOP_LEFT.
            return value != null && "TOP_RIGHT".equalsIgnoreCase(value.trim()) ? TOP_RIGHT : TOP_LEFT;
        }
    }

    /** A registered parallel HUD block (see {@link #reserve}). */
    record Reservation(Corner corner, IntSupplier height) {}

    /** Posted cards waiting for the HUD to hand them to the stack (post may be called off-thread). */
    private static final Queue<HudNotification> INBOX = new ConcurrentLinkedQueue<>();
    /**
     * Keyed by id, so reserving the same id again replaces its corner and height rather than
     * adding a second block. A concurrent map, so the draw can iterate while reservations change.
     */
    private static final Map<Identifier, Reservation> RESERVATIONS = new ConcurrentHashMap<>();

    /** Show {@code notification} as a transient HUD card (client-side only; no-op if the HUD cards are off). */
    public static void post(HudNotification notification) {
        Objects.requireNonNull(notification, "notification");
        // Cards posted while disabled are dropped, not queued, so re-enabling never flushes a
        // backlog.
        if (!enabled()) return;
        INBOX.add(notification);
    }

    /** Whether the shared HUD notification cards are enabled in the config. */
    public static boolean enabled() {
        return CoreConfig.HUD_NOTIFICATIONS_ENABLED.get();
    }

    /** The configured corner. */
    public static Corner corner() {
        return Corner.parse(CoreConfig.HUD_NOTIFICATIONS_CORNER.get());
    }

    /**
     * Register a parallel HUD block in {@code corner}: the stack pushes that corner's notifications
     * down by the block's reported height so the two never collide. The supplier is queried at draw
     * time (return 0 to occupy nothing this frame).
     */
    public static void reserve(Identifier id, Corner corner, IntSupplier height) {
        RESERVATIONS.put(Objects.requireNonNull(id, "id"),
                new Reservation(Objects.requireNonNull(corner, "corner"), Objects.requireNonNull(height, "height")));
    }

    /** Remove a reservation registered with {@link #reserve}. */
    public static void release(Identifier id) {
        RESERVATIONS.remove(id);
    }

    /** Tallest clearance any block reserved in {@code corner} (0 for a block that throws). */
    static int reservedHeight(Corner corner) {
        // Blocks in one corner overlap rather than stack, so the clearance is the tallest height,
        // not the sum. Starting at 0 also turns a negative reported height into no clearance.
        int max = 0;
        for (Reservation reservation : RESERVATIONS.values()) {
            if (reservation.corner() != corner) continue;
            try {
                max = Math.max(max, reservation.height().getAsInt());
            } catch (RuntimeException ignored) {
                // A mod's own problem — never let it poison the HUD stack.
            }
        }
        return max;
    }

    /** The next posted card, or {@code null} when none is waiting. */
    static HudNotification poll() {
        // Non-blocking. The HUD calls this in a loop until it returns null.
        return INBOX.poll();
    }

    /** Clear anything not yet consumed (connection change or cards disabled). */
    static void drain() {
        // The HUD also calls this every frame while cards are disabled and on every connection
        // change.
        INBOX.clear();
    }
}
