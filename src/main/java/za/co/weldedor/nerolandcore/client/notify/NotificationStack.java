package za.co.weldedor.nerolandcore.client.notify;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.Nullable;

/**
 * The HUD card queue, extracted as <em>pure</em> data logic - posting, collapsing, slot accounting and
 * timing run here with explicit clock values and never touch rendering.
 *
 * <p>Semantics:
 * <ul>
 *   <li>At most {@code maxVisible} cards are on screen; every card owns its slot for its full
 *       effective hold before the next waiting card may take it.</li>
 *   <li>When the queue has depth, each visible card is <em>compressed</em>: its slides keep their
 *       duration, but it holds at most {@link #QUEUED_HOLD_MS} before moving out. A lone card holds
 *       its full duration.</li>
 *   <li>A card posted with a collapse key merges into a still-waiting card with the same key
 *       (bumping its {@code more}); once that card is on screen, equal-key posts queue as a new slot.</li>
 *   <li>Overflow coalesces into the waiting tail's {@code more} rather than blocking the queue.</li>
 * </ul>
 */
public final class NotificationStack<T> {
    /** The slide-in/slide-out window. */
    public static final long SLIDE_MS = 250L;
    /** Clamp for every card's hold. */
    public static final long MIN_HOLD_MS = 1_000L;
    public static final long MAX_HOLD_MS = 15_000L;
    /** Visible cards hold at most this long once the queue has depth (see class doc). */
    public static final long QUEUED_HOLD_MS = 2_200L;
    /** Waiting-queue cap; beyond it, arrivals coalesce into the tail. */
    public static final int MAX_WAITING = 32;

    /** A displayed (or waiting) card: item, collapse count and timing state. */
    public static final class Slot<T> {
        private final T item;
        private final long holdMs;
        private final @Nullable String collapseKey;
        private int more;
        /** {@link Long#MIN_VALUE} while waiting - the posted-not-yet-visible sentinel. */
        private long shownAt = Long.MIN_VALUE;
        /** Render-side settle state, seeded and read ONLY by {@link NotificationHud} (NaN = uninitialised). */
        public float animY = Float.NaN;

        Slot(T item, long holdMs, @Nullable String collapseKey, int more) {
            this.item = item;
            this.holdMs = holdMs;
            this.collapseKey = collapseKey;
            // Negative seeds are floored to 0.
            this.more = Math.max(0, more);
        }

        public T item() {
            return item;
        }

        public int more() {
            return more;
        }

        /** Ms this card has been on screen ({@code 0} while waiting). */
        public long age(long now) {
            // The clamp keeps age at 0 if the clock reads earlier than shownAt.
            return shownAt == Long.MIN_VALUE ? 0L : Math.max(0L, now - shownAt);
        }

        boolean shown() {
            return shownAt != Long.MIN_VALUE;
        }
    }

    /**
     * Waiting cards are first-in, first-out. Only these cards can absorb collapse merges or
     * overflow.
     */
    private final Deque<Slot<T>> waiting = new ArrayDeque<>();
    private final List<Slot<T>> visible = new ArrayList<>();
    /**
     * MIN_VALUE means no update yet, so the first update's delta is 0.
     */
    private long lastUpdate = Long.MIN_VALUE;

    /** Clamp a requested hold into the contract bounds. */
    public static long clampHold(long holdMs) {
        return Math.max(MIN_HOLD_MS, Math.min(MAX_HOLD_MS, holdMs));
    }

    /**
     * Post a card.
     * @param item its payload
     * @param holdMs requested on-screen hold (clamped)
     * @param collapseKey same-source collapsing handle, or {@code null} for a card that never merges
     * @param more cards this one already coalesces (callers merging their own cards pass the count in)
     */
    public void offer(T item, long holdMs, @Nullable String collapseKey, int more) {
        Objects.requireNonNull(item, "item");
        if (collapseKey != null) {
            // Merge into a still-waiting card with the same key. Once that card has been admitted,
            // a new card here is a new arrival, not a missed update.
            for (Slot<T> slot : waiting) {
                // Only waiting cards are scanned. The matched card keeps its own item and hold,
                // and the new item is dropped.
                if (collapseKey.equals(slot.collapseKey)) {
                    // For example, merging a post with more=2 into a waiting card with more=0
                    // leaves it at 3: the post itself plus its two.
                    slot.more += 1 + Math.max(0, more);
                    return;
                }
            }
        }
        // This check comes after the collapse scan, so same-key posts still merge when the queue
        // is full.
        if (waiting.size() >= MAX_WAITING) {
            // Severe overload: further arrivals simply count against the newest waiting card.
            waiting.peekLast().more += 1 + Math.max(0, more);
            return;
        }
        // The hold is clamped here as well, so callers that skip the builder still get [1s, 15s].
        waiting.addLast(new Slot<>(item, clampHold(holdMs), collapseKey, more));
    }

    /**
     * Advance the clock, expire held-out cards and promote waiting ones.
     * @param now current ms
     * @param paused whether display is held (HUD hidden/debug screen up): ages AND timers freeze together
     * @param maxVisible the on-screen cap (at least one)
     */
    public void update(long now, boolean paused, int maxVisible) {
        // A backwards clock gives a delta of 0 rather than rewinding any timer.
        long delta = lastUpdate == Long.MIN_VALUE ? 0L : Math.max(0L, now - lastUpdate);
        lastUpdate = now;
        if (paused) {
            // Shift timestamps instead of comparing them so a frozen-then-resumed stack picks up
            // exactly where it left off, whatever the elapsed wall-clock.
            for (Slot<T> slot : visible) {
                // Only visible cards are shifted, because waiting ones have no shownAt yet. For
                // example, a 3s pause moves shownAt 3000ms later, so age reads the same on resume.
                slot.shownAt += delta;
            }
            return;
        }
        boolean queued = !waiting.isEmpty(); // computed once: expiring a card inside the loop must not change the rule
        Iterator<Slot<T>> it = visible.iterator();
        while (it.hasNext()) {
            Slot<T> slot = it.next();
            // For example, a 4000ms hold with cards waiting lasts 250+2200+250 = 2700ms instead of
            // 4500ms.
            if (slot.age(now) >= total(slot, queued)) {
                it.remove();
            }
        }
        // A cap of 0 or below still shows one card.
        int cap = Math.max(1, maxVisible);
        while (visible.size() < cap && !waiting.isEmpty()) {
            Slot<T> next = waiting.pollFirst();
            // Timing starts at promotion, not at posting, so a card that waited still gets its
            // full slide and hold.
            next.shownAt = now;
            visible.add(next);
        }
    }

    /**
     * The card's slide factor in {@code [0, 1]} at {@code now}: linear slide-in, full hold, and a
     * reversed slide-out (the compressed hold while the queue has depth).
     */
    public float slide(Slot<T> slot, long now) {
        long age = slot.age(now);
        long hold = hold(slot, !waiting.isEmpty());
        if (age < SLIDE_MS) {
            // For example, age 125 gives 0.5.
            return age / (float) SLIDE_MS;
        }
        long out = SLIDE_MS + hold;
        if (age > out) {
            // For example, a lone 4000ms hold at age 4375 gives (250+4000+250-4375)/250 = 0.5. The
            // result floors at 0 past the end.
            return Math.max(0f, (SLIDE_MS + hold + SLIDE_MS - age) / (float) SLIDE_MS);
        }
        return 1f;
    }

    public List<Slot<T>> visible() {
        // A read-only view: callers can't add or remove slots, though each slot's animY stays
        // writable.
        return Collections.unmodifiableList(visible);
    }

    /** Cards queued behind the visible ones (diagnostics/tests). */
    public int waiting() {
        return waiting.size();
    }

    public boolean isEmpty() {
        return visible.isEmpty() && waiting.isEmpty();
    }

    public void clear() {
        visible.clear();
        waiting.clear();
        // Resetting lastUpdate makes the next update's delta 0, so a pause right after clear
        // shifts nothing.
        lastUpdate = Long.MIN_VALUE;
    }

    /** The hold this card gets: its own, or at most {@link #QUEUED_HOLD_MS} while cards are queued. */
    private static <T> long hold(Slot<T> slot, boolean queued) {
        return queued ? Math.min(slot.holdMs, QUEUED_HOLD_MS) : slot.holdMs;
    }

    private static <T> long total(Slot<T> slot, boolean queued) {
        return SLIDE_MS + hold(slot, queued) + SLIDE_MS;
    }
}
