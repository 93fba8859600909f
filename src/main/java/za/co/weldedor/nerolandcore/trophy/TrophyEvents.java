package za.co.weldedor.nerolandcore.trophy;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;

import za.co.weldedor.nerolandcore.event.ListenerGuard;

/**
 * Callbacks for trophy events.
 *
 * <p>Delivered through the shared listener guard so one broken listener does not block the
 * others.
 */
public final class TrophyEvents {

    /** A trophy was awarded. */
    public record Awarded(UUID player, Identifier trophy, TrophyTier tier,
                          AwardSource source) {
    }

    /** A trophy was taken away. */
    public record Revoked(UUID player, Identifier trophy) {
    }

    /** A player completed a collection. */
    public record CollectionCompleted(UUID player, Identifier collection, String trim) {
    }

    /** A player's stored trophy and collection records were erased. */
    public record RecordErased(UUID player) {
    }

    /**
     * Copy-on-write lets listeners register while a dispatch is iterating; each dispatch sees a
     * fixed snapshot. Listeners are never removed.
     */
    private static final List<Consumer<Awarded>> AWARDED = new CopyOnWriteArrayList<>();
    private static final List<Consumer<Revoked>> REVOKED = new CopyOnWriteArrayList<>();
    private static final List<Consumer<CollectionCompleted>> COLLECTIONS = new CopyOnWriteArrayList<>();
    private static final List<Consumer<RecordErased>> ERASED = new CopyOnWriteArrayList<>();

    private TrophyEvents() {
    }

    /** Registers a listener called when a trophy is awarded. */
    public static void onAwarded(Consumer<Awarded> listener) {
        AWARDED.add(listener);
    }

    /** Registers a listener called when a trophy is taken away. */
    public static void onRevoked(Consumer<Revoked> listener) {
        REVOKED.add(listener);
    }

    /** Registers a listener called when a player completes a trophy collection. */
    public static void onCollectionCompleted(Consumer<CollectionCompleted> listener) {
        COLLECTIONS.add(listener);
    }

    /** Registers a listener called when a player's trophy and collection records are erased. */
    public static void onRecordErased(Consumer<RecordErased> listener) {
        ERASED.add(listener);
    }

    /**
     * Package-private, so award and revoke events can only be raised from within this package.
     */
    static void fireAwarded(Awarded event) {
        ListenerGuard.dispatch("TrophyEvents", AWARDED, event);
    }

    static void fireRevoked(Revoked event) {
        ListenerGuard.dispatch("TrophyEvents", REVOKED, event);
    }

    /** Inert until a real provider has been installed. */
    public static void fireCollectionCompleted(CollectionCompleted event) {
        // Without a real provider the event is dropped, not queued; listeners registered later
        // never see it.
        if (TrophyApi.hasRealProvider()) {
            ListenerGuard.dispatch("TrophyEvents", COLLECTIONS, event);
        }
    }

    /** Inert until a real provider has been installed. */
    public static void fireRecordErased(RecordErased event) {
        // Same gate as collection completion: erasures before a real provider is installed reach
        // no listener.
        if (TrophyApi.hasRealProvider()) {
            ListenerGuard.dispatch("TrophyEvents", ERASED, event);
        }
    }
}
