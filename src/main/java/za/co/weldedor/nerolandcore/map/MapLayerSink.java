package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * The delivery sink a {@link MapLayerProvider} draws into. A fresh one is
 * created per query, scoped to the queried dimension and viewport, and sealed
 * once the provider returns.
 * <p>
 * Every item is validated on the way in (declared layer, queried dimension,
 * inside the queried viewport, unique id) and then either accepted, rejected
 * with a per-reason count, or dropped as over cap, never an exception.
 */
public final class MapLayerSink {

    /** Why a single item was rejected, for diagnostics counts. */
    public enum Reject { UNKNOWN_LAYER, WRONG_DIMENSION, OUT_OF_BOUNDS, DUPLICATE_ID, CAP }

    /**
     * Per-layer geometry budgets, checked in addition to each layer's maxPerQuery count cap. A
     * layer that hits either one is recorded as truncated.
     */
    public static final int MAX_CHUNKS_PER_LAYER = 8_192;
    public static final int MAX_VERTICES_PER_LAYER = 2_048;
    public static final int MAX_LINE_POINTS_PER_LAYER = 2_048;

    /** Per-declared-layer state; a layer absent from this map is undeclared. */
    private static final class LayerState {
        /**
         * cap is the layer's maxPerQuery. ids holds accepted ids only, so uniqueness is per layer
         * and the same id may appear in two layers.
         */
        final int cap;
        final Set<String> ids = new HashSet<>();
        int count;
        int chunks;
        int vertices;
        int linePoints;
        LayerState(int cap) { this.cap = cap; }
    }

    private final Map<Identifier, LayerState> layers = new HashMap<>();
    private final ResourceKey<Level> dimension;
    private final MapBounds bounds;

    private final List<MapMarker> markers = new ArrayList<>();
    private final List<MapArea> areas = new ArrayList<>();
    private final List<MapLine> lines = new ArrayList<>();
    private final Set<Identifier> truncated = new LinkedHashSet<>();
    private final EnumMap<Reject, Integer> rejected = new EnumMap<>(Reject.class);
    private boolean sealed;

    private MapLayerSink(List<MapLayerInfo> infos, ResourceKey<Level> dimension, MapBounds bounds) {
        // Only layers in this list get state; items for any other layer are rejected as
        // UNKNOWN_LAYER.
        for (MapLayerInfo info : infos) layers.put(info.id(), new LayerState(info.maxPerQuery()));
        this.dimension = dimension;
        this.bounds = bounds;
    }

    static MapLayerSink create(List<MapLayerInfo> layers, ResourceKey<Level> dimension, MapBounds bounds) {
        return new MapLayerSink(layers, dimension, bounds);
    }

    public boolean marker(MapMarker marker) {
        if (sealed) return false;
        // A null item has no layer to check, so it is counted as UNKNOWN_LAYER.
        if (marker == null) return reject(Reject.UNKNOWN_LAYER);
        LayerState layer = layers.get(marker.layer());
        // Markers must lie inside the viewport; areas and lines below only need to intersect it.
        Reject why = check(layer, marker.layer(), marker.dimension(), marker.id(), bounds.contains(marker.x(), marker.z()));
        if (why != null) return reject(why);
        layer.ids.add(marker.id());
        layer.count++;
        markers.add(marker);
        return true;
    }

    public boolean area(MapArea area) {
        if (sealed) return false;
        if (area == null) return reject(Reject.UNKNOWN_LAYER);
        LayerState layer = layers.get(area.layer());
        Reject why = check(layer, area.layer(), area.dimension(), area.id(), bounds.intersects(area.bounds()));
        if (why != null) return reject(why);
        // Only chunk areas spend the chunk budget and only polygons the vertex budget; other
        // shapes add 0 to both.
        int chunks = area instanceof MapArea.Chunks c ? c.size() : 0;
        int vertices = area instanceof MapArea.Polygon p ? p.vertices() : 0;
        // Runs after check() so an item rejected for another reason never marks the layer
        // truncated. Example: with 8,000 chunks used, a 200-chunk area is refused whole as CAP.
        if (layer.chunks + chunks > MAX_CHUNKS_PER_LAYER || layer.vertices + vertices > MAX_VERTICES_PER_LAYER) {
            truncated.add(area.layer());
            return reject(Reject.CAP);
        }
        layer.ids.add(area.id());
        layer.count++;
        layer.chunks += chunks;
        layer.vertices += vertices;
        areas.add(area);
        return true;
    }

    public boolean line(MapLine line) {
        if (sealed) return false;
        if (line == null) return reject(Reject.UNKNOWN_LAYER);
        LayerState layer = layers.get(line.layer());
        Reject why = check(layer, line.layer(), line.dimension(), line.id(), bounds.intersects(line.bounds()));
        if (why != null) return reject(why);
        // Example: with 2,000 points used, a 64-point line would exceed 2,048 and is refused
        // whole.
        if (layer.linePoints + line.points() > MAX_LINE_POINTS_PER_LAYER) {
            truncated.add(line.layer());
            return reject(Reject.CAP);
        }
        layer.ids.add(line.id());
        layer.count++;
        layer.linePoints += line.points();
        lines.add(line);
        return true;
    }

    /**
     * True once the per-query count for {@code layer} is exhausted, or the
     * layer is undeclared. A provider enumerating many candidates can check
     * this to stop early.
     */
    public boolean isFull(Identifier layer) {
        if (sealed) return false;
        LayerState state = layers.get(layer);
        return state == null || state.count >= state.cap;
    }

    /** Validation order: layer, dimension, bounds, duplicate id, count cap. */
    private Reject check(LayerState layer, Identifier layerId, ResourceKey<Level> itemDimension, String id, boolean inBounds) {
        if (layer == null) return Reject.UNKNOWN_LAYER;
        if (!dimension.equals(itemDimension)) return Reject.WRONG_DIMENSION;
        if (!inBounds) return Reject.OUT_OF_BOUNDS;
        if (layer.ids.contains(id)) return Reject.DUPLICATE_ID;
        // The count cap is checked last so only an item that would otherwise be accepted marks the
        // layer truncated.
        if (layer.count >= layer.cap) {
            truncated.add(layerId);
            return Reject.CAP;
        }
        return null;
    }

    private boolean reject(Reject why) {
        // Saturating count: once a reason reaches Integer.MAX_VALUE it stays there instead of
        // wrapping negative.
        rejected.merge(why, 1, (a, b) -> a == Integer.MAX_VALUE ? a : a + b);
        return false;
    }

    void seal() {
        sealed = true;
    }

    MapQueryResult result(long elapsedNanos) {
        return new MapQueryResult(markers, areas, lines, truncated, rejected, false, elapsedNanos);
    }
}
