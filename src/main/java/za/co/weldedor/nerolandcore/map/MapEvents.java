package za.co.weldedor.nerolandcore.map;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.event.ListenerGuard;

/**
 * The typed event bus for the map: other mods register listeners to learn
 * that a map layer changed or that a field was measured.
 */
public final class MapEvents {

    /**
     * Holds only static state and methods, so it is never instantiated.
     */
    private MapEvents() {}

    /**
     * One layer on one map changed.
     *
     * @param layer     the layer that changed.
     * @param dimension the map's dimension.
     * @param area      the blocks that changed, or {@code null} when unknown.
     * @param audience  the one viewer this change is for, or {@code null} for
     *                  any viewer. {@link #toString()} does not reveal it.
     */
    public record LayerChanged(Identifier layer,
                                ResourceKey<Level> dimension,
                                @Nullable MapBounds area,
                                @Nullable UUID audience) {
        public LayerChanged {
            if (layer == null || dimension == null) {
                throw new IllegalArgumentException(
                        "A layer change needs a layer and a dimension");
            }
        }

        @Override
        public String toString() {
            // Shows only whether the change targets one viewer, never the viewer's UUID.
            return "LayerChanged[layer=" + layer + ", dimension=" + dimension + ", area=" + area
                    + (audience == null ? ", audience=any]" : ", audience=one]");
        }

        @Nullable
        public MapBounds area() {
            return area;
        }

        @Nullable
        public UUID audience() {
            return audience;
        }
    }

    /** The widest read radius, in chunks. */
    public static final int MAX_MEASURE_RADIUS = 8;

    /**
     * A viewer measured a field around a chunk.
     *
     * @param radiusChunks the read's radius, clamped to 0..{@link #MAX_MEASURE_RADIUS}.
     */
    public record FieldMeasured(UUID viewer,
                                Identifier field,
                                ResourceKey<Level> dimension,
                                int chunkX,
                                int chunkZ,
                                int radiusChunks) {
        public FieldMeasured {
            if (viewer == null || field == null || dimension == null) {
                throw new IllegalArgumentException(
                        "A field reading needs a viewer, a field and a dimension");
            }
            // Example: a radius of -1 becomes 0, and 20 becomes 8.
            radiusChunks = Math.max(0, Math.min(MAX_MEASURE_RADIUS, radiusChunks));
        }

        /** Leaves the viewer out. */
        @Override
        public String toString() {
            return "FieldMeasured[field=" + field + ", dimension=" + dimension + ", chunkX=" + chunkX
                    + ", chunkZ=" + chunkZ + ", radiusChunks=" + radiusChunks + "]";
        }
    }

    /**
     * A copy-on-write list lets listeners add or remove themselves during dispatch, because each
     * dispatch walks a snapshot.
     */
    private static final List<Consumer<LayerChanged>> LISTENERS =
            new CopyOnWriteArrayList<>();

    private static final List<Consumer<FieldMeasured>> MEASURED =
            new CopyOnWriteArrayList<>();

    /** Listen for layer changes. Null is ignored. */
    public static void onLayerChanged(Consumer<LayerChanged> listener) {
        // Registering the same listener twice adds it twice, so it is then called twice per event.
        if (listener != null) LISTENERS.add(listener);
    }

    public static boolean removeListener(Consumer<LayerChanged> listener) {
        // Removes one occurrence, matched by equals. A lambda only matches the same instance, so
        // keep the reference that was registered.
        return LISTENERS.remove(listener);
    }

    /**
     * Dispatch a change to every listener through {@link ListenerGuard}. A
     * no-op when nobody is listening, so the hot paths fire without checking.
     */
    public static void fire(LayerChanged change) {
        // A null change is dropped silently rather than thrown on.
        if (change == null || LISTENERS.isEmpty()) return;
        ListenerGuard.dispatch("MapEvents", LISTENERS, change);
    }

    /** Fire a change for any viewer. */
    public static void fire(Identifier layer,
                            ResourceKey<Level> dimension, @Nullable MapBounds area) {
        // A null audience means every viewer.
        fire(new LayerChanged(layer, dimension, area, null));
    }

    /** Fire a change meant only for {@code audience}. */
    public static void fireFor(UUID audience, Identifier layer,
                               ResourceKey<Level> dimension, @Nullable MapBounds area) {
        // An explicit check, because the record accepts a null audience and would quietly turn
        // this call into a broadcast.
        if (audience == null) {
            throw new IllegalArgumentException(
                    "fireFor needs an audience; use fire(..) for any viewer");
        }
        fire(new LayerChanged(layer, dimension, area, audience));
    }

    /** Listen for field measurements. Null is ignored. */
    public static void onFieldMeasured(Consumer<FieldMeasured> listener) {
        if (listener != null) MEASURED.add(listener);
    }

    public static boolean removeMeasuredListener(Consumer<FieldMeasured> listener) {
        // Same rule as removeListener: one occurrence, matched by equals.
        return MEASURED.remove(listener);
    }

    /** Dispatch a reading; a no-op when nobody listens, so the hot path needs no check. */
    public static void fireMeasured(FieldMeasured reading) {
        // A null reading is dropped silently.
        if (reading == null || MEASURED.isEmpty()) return;
        ListenerGuard.dispatch("MapEvents.measured", MEASURED, reading);
    }

    /** Build and dispatch a reading. */
    public static void fireMeasured(UUID viewer, Identifier field,
                                    ResourceKey<Level> dimension, int chunkX, int chunkZ,
                                    int radiusChunks) {
        // The radius is clamped by the record before any listener sees it.
        fireMeasured(new FieldMeasured(viewer, field, dimension, chunkX, chunkZ, radiusChunks));
    }

}
