package za.co.weldedor.nerolandcore.map;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.Identifier;

/**
 * What a query produced: the markers, areas and lines that survived the sink, the layers
 * that were truncated, how many points the sink rejected (by reason), whether evaluation
 * failed outright, and how long it took.
 */
public record MapQueryResult(
        List<MapMarker> markers,
        List<MapArea> areas,
        List<MapLine> lines,
        Set<Identifier> truncatedLayers,
        Map<MapLayerSink.Reject, Integer> rejected,
        boolean failed,
        long elapsedNanos
) {
    /**
     * One instance can be shared because every field is immutable.
     */
    private static final MapQueryResult EMPTY =
            new MapQueryResult(List.of(), List.of(), List.of(), Set.of(), Map.of(), false, 0L);

    /**
     * Null collections become empty ones. The rest are copied, so the caller's later changes do
     * not reach the result.
     */
    public MapQueryResult {
        markers = markers == null ? List.of() : List.copyOf(markers);
        areas = areas == null ? List.of() : List.copyOf(areas);
        lines = lines == null ? List.of() : List.copyOf(lines);
        truncatedLayers = truncatedLayers == null ? Set.of() : Set.copyOf(truncatedLayers);
        // The EnumMap constructor throws on an empty map that is not already an EnumMap, hence the
        // isEmpty check first. A null key or null count also fails here.
        rejected = rejected == null || rejected.isEmpty() ? Map.of() : Map.copyOf(new EnumMap<>(rejected));
        // A negative duration, such as one from a clock step, is stored as 0.
        elapsedNanos = Math.max(0L, elapsedNanos);
    }

    /** A result without lines. */
    public MapQueryResult(
            List<MapMarker> markers,
            List<MapArea> areas,
            Set<Identifier> truncatedLayers,
            Map<MapLayerSink.Reject, Integer> rejected,
            boolean failed,
            long elapsedNanos) {
        this(markers, areas, List.of(), truncatedLayers, rejected, failed, elapsedNanos);
    }

    public static MapQueryResult empty() {
        return EMPTY;
    }

    static MapQueryResult failure(long elapsedNanos) {
        return new MapQueryResult(List.of(), List.of(), List.of(), Set.of(), Map.of(), true, elapsedNanos);
    }

    public int rejected(MapLayerSink.Reject reason) {
        // A reason that never rejected anything reads as 0.
        return rejected.getOrDefault(reason, 0);
    }
}
