package za.co.weldedor.nerolandcore.map;

import net.minecraft.resources.Identifier;

/**
 * A layer declaration. The provider states its disclosure once, here, and the
 * registry both checks and enforces it.
 *
 * <p>{@link #HARD_CAP} is the most markers one query may return to one viewer;
 * {@link #withCap} sets the cap per layer but cannot raise it above the hard
 * ceiling. The mod that declared a layer is taken from the namespace of
 * {@link #id()} by {@link #modId()}.
 *
 * @param id              Namespaced layer id, e.g. {@code griefers:grief_score}.
 * @param titleKey        Translation key for the layer name.
 * @param icon            Control icon. Marker icons come from the marker.
 * @param defaultVisible     On in the full map until the player says otherwise.
 * @param defaultOnMinimap   On the corner minimap until the player says otherwise.
 * @param scope              Who the provider is entitled to disclose to.
 * @param proximityRadius    Blocks; positive exactly when scope is PROXIMITY.
 * @param schema             Version of the layer's own data. 1 or higher.
 * @param maxPerQuery        Marker cap per viewer per query, at most the hard cap.
 */
public record MapLayerInfo(Identifier id,
                           String titleKey,
                           Identifier icon,
                           boolean defaultVisible,
                           boolean defaultOnMinimap,
                           MapScope scope,
                           int proximityRadius,
                           int schema,
                           int maxPerQuery) {

    /**
     * Hard ceiling on markers one layer may return to one viewer, regardless
     * of the configured cap. Defence in depth: the scope predicate already
     * bounds which subjects a viewer can see, and this bounds how many.
     */
    public static final int HARD_CAP = 512;

    /** Default per-viewer marker cap. */
    public static final int DEFAULT_CAP = 128;

    /** Suggested radius for a built-stuff layer such as unfinished builds. */
    public static final int BUILT_PROXIMITY = 64;

    /** Suggested radius for a hazard layer. */
    public static final int HAZARD_PROXIMITY = 128;

    /** Largest proximity radius in blocks. */
    public static final int MAX_PROXIMITY = 128;

    /**
     * Canonical constructor with validation: a layer is declared once, so
     * every mistake is caught here rather than silently changing disclosure.
     */
    public MapLayerInfo {
        // A layer without an id, icon or scope fails at declaration, before any registry sees it.
        if (id == null || icon == null || scope == null) {
            throw new IllegalArgumentException("A map layer needs an id, an icon and a scope");
        }
        MapLabel.requireKey(titleKey, "map layer title key");
        // The radius rule applies both ways: a proximity layer needs 1 to MAX_PROXIMITY, and every
        // other scope must declare exactly 0.
        if (scope == MapScope.PROXIMITY) {
            // The radius is what gives a proximity layer meaning, so it is
            // required and bounded.
            if (proximityRadius < 1 || proximityRadius > MAX_PROXIMITY) {
                throw new IllegalArgumentException(
                        "A proximity layer's radius must be 1.." + MAX_PROXIMITY);
            }
        } else if (proximityRadius != 0) {
            throw new IllegalArgumentException("Only a proximity layer declares a proximity radius");
        }
        if (schema < 1) throw new IllegalArgumentException("A map layer's schema starts at 1");
        // Non-positive means default, and anything larger is clamped to the
        // hard cap: a cap nobody sets is never an excuse to flood one map.
        maxPerQuery = Math.max(1, Math.min(HARD_CAP, maxPerQuery <= 0 ? DEFAULT_CAP : maxPerQuery));
    }

    /** The mod that owns this layer, taken from the id's namespace. */
    public String modId() {
        // For griefers:grief_score this gives "griefers".
        return id.getNamespace();
    }

    /** A non-proximity layer, visible on the full map and the minimap. */
    public static MapLayerInfo of(Identifier id, String titleKey, Identifier icon, MapScope scope) {
        // This factory passes radius 0, which the constructor would reject for PROXIMITY anyway;
        // refusing it here gives a clearer message.
        if (scope == MapScope.PROXIMITY) {
            throw new IllegalArgumentException("Use proximityBuilt(..) or proximityHazard(..) for a proximity layer");
        }
        return new MapLayerInfo(id, titleKey, icon, true, true, scope, 0, 1, DEFAULT_CAP);
    }

    /** A proximity layer around built stuff, off the minimap by default. */
    public static MapLayerInfo proximityBuilt(Identifier id, String titleKey, Identifier icon) {
        return new MapLayerInfo(id, titleKey, icon, true, false, MapScope.PROXIMITY,
                BUILT_PROXIMITY, 1, DEFAULT_CAP);
    }

    /** A proximity layer for a hazard, wider and on the minimap by default. */
    public static MapLayerInfo proximityHazard(Identifier id, String titleKey, Identifier icon) {
        // HAZARD_PROXIMITY equals MAX_PROXIMITY, so withProximityRadius can only narrow a hazard
        // layer.
        return new MapLayerInfo(id, titleKey, icon, true, true, MapScope.PROXIMITY,
                HAZARD_PROXIMITY, 1, DEFAULT_CAP);
    }

    /** The same layer with a different proximity radius. Proximity only. */
    public MapLayerInfo withProximityRadius(int radius) {
        // Every with method goes back through the canonical constructor, so all checks apply
        // again. A nonzero radius on a non-proximity layer throws.
        return new MapLayerInfo(id, titleKey, icon, defaultVisible, defaultOnMinimap,
                scope, radius, schema, maxPerQuery);
    }

    /** The same layer with the given on/off defaults. */
    public MapLayerInfo withDefaults(boolean visible, boolean onMinimap) {
        return new MapLayerInfo(id, titleKey, icon, visible, onMinimap,
                scope, proximityRadius, schema, maxPerQuery);
    }

    /** The same layer with a different per-viewer marker cap. */
    public MapLayerInfo withCap(int cap) {
        // Zero or a negative cap restores DEFAULT_CAP, and a cap above HARD_CAP is clamped, not
        // rejected.
        return new MapLayerInfo(id, titleKey, icon, defaultVisible, defaultOnMinimap,
                scope, proximityRadius, schema, cap);
    }

    /** The same layer with a new schema, for when its data changes shape. */
    public MapLayerInfo withSchema(int newSchema) {
        return new MapLayerInfo(id, titleKey, icon, defaultVisible, defaultOnMinimap,
                scope, proximityRadius, newSchema, maxPerQuery);
    }
}
