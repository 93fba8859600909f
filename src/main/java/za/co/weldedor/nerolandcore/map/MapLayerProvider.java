package za.co.weldedor.nerolandcore.map;

import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A mod's map data: the layers it declares, the items on them for a given viewer, and optionally
 * dimension badges, fields, ranges and an outer system.
 */
public interface MapLayerProvider {

    /** Your mod id: the namespace of this provider's ids. */
    String modId();

    /** Every layer this mod offers. */
    List<MapLayerInfo> layers();

    /**
     * Offer the items this viewer may see, in this dimension, inside these bounds, into {@code sink}.
     */
    void query(MapViewer viewer, ResourceKey<Level> dimension, MapBounds bounds, MapLayerSink sink);

    /** The badges to show in the dimension picker for this viewer. Default none. */
    default List<MapDimensionBadge> dimensionBadges(MapViewer viewer) {
        // Conformance checks the badges of all four of its viewers for player ids and forbidden
        // text.
        return List.of();
    }

    /** The fields this mod publishes. Default none. */
    default List<MapFieldInfo> fields() {
        // A provider that declares neither layers nor fields fails conformance.
        return List.of();
    }

    /**
     * Offer the populated cells of this field, in this dimension, inside these bounds. Default
     * nothing.
     */
    default void queryField(MapViewer viewer, Identifier field, ResourceKey<Level> dimension,
                            MapBounds bounds, MapFieldSink sink) { }

    /** The ranges to show for this viewer. Default none. */
    default List<MapRange> ranges(MapViewer viewer) {
        // Conformance allows at most four ranges, each in this mod's namespace and the viewer's
        // current dimension.
        return List.of();
    }

    /** This mod's outer system: its bodies and the links between them. Default empty. */
    default MapSystem system(MapViewer viewer) {
        // Conformance allows a stranger no stations and no links.
        return MapSystem.empty();
    }
}
