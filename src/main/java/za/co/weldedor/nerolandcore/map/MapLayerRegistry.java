package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.ApiStatus;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.event.ListenerGuard;
import za.co.weldedor.nerolandcore.event.SourceIds;

/**
 * Process-wide registry of map layer providers, one per mod id. Every call into a provider goes
 * through the guarded helpers below, so a provider that throws or returns null yields an empty or
 * failure result, never an exception to the caller.
 */
public final class MapLayerRegistry {

    public static final int MAX_LAYERS_PER_PROVIDER = 16;
    public static final int MAX_FIELDS_PER_PROVIDER = 8;

    /**
     * Keyed by the provider's mod id. It is a concurrent map so lookups can run while another
     * thread registers. Each value holds the validated snapshot lists, not the provider's live
     * ones.
     */
    private static final Map<String, Registered> PROVIDERS = new ConcurrentHashMap<>();

    private MapLayerRegistry() {}

    private record Registered(MapLayerProvider provider, List<MapLayerInfo> layers, List<MapFieldInfo> fields) {}

    /**
     * A second provider under the same mod id replaces the first. A null provider, an invalid mod
     * id, or over-cap, out-of-namespace or duplicate declarations throw IllegalArgumentException
     * and leave the map unchanged.
     */
    public static void register(MapLayerProvider provider) {
        if (provider == null) {
            throw new IllegalArgumentException("Cannot register a null map layer provider");
        }

        // Validate immutable snapshots of the declarations before storing anything,
        // so a rejected registration cannot half-apply.
        List<MapLayerInfo> layers = validate(provider);
        // validate runs first because it is where the mod id is checked; validateFields relies on
        // that and does not check it again.
        List<MapFieldInfo> fields = validateFields(provider);

        String id = provider.modId();
        // put returns the previous entry, so non-null means an existing registration was replaced;
        // the last registration wins.
        if (PROVIDERS.put(id, new Registered(provider, layers, fields)) != null) {
            WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Map layer provider for '{}' replaced.", id);
        }

        WeldedorCoreCommon.LOGGER.info("[Weldedor Core] Map layer provider '{}' registered ({} layer(s)).", id,
                layers.size());
    }

    public static Optional<MapLayerProvider> provider(String modId) {
        Registered r = modId == null ? null : PROVIDERS.get(modId);
        return r == null ? Optional.empty() : Optional.of(r.provider());
    }

    /**
     * Builds a fresh list per call. Order follows the concurrent map's iteration, not registration
     * order.
     */
    public static List<MapLayerProvider> providers() {
        List<MapLayerProvider> all = new ArrayList<>();
        for (Registered r : PROVIDERS.values()) all.add(r.provider());
        return all;
    }

    /**
     * Same ordering as providers(); one provider's layers stay in their declared order.
     */
    public static List<MapLayerInfo> layers() {
        List<MapLayerInfo> all = new ArrayList<>();
        for (Registered r : PROVIDERS.values()) all.addAll(r.layers());
        return all;
    }

    /**
     * Finds the owner by the id's namespace, so this depends on layer ids using their provider's
     * mod id as namespace.
     */
    public static Optional<MapLayerInfo> layer(Identifier id) {
        if (id == null) return Optional.empty();
        Registered r = PROVIDERS.get(id.getNamespace());
        if (r == null) return Optional.empty();
        for (MapLayerInfo info : r.layers()) {
            if (info.id().equals(id)) return Optional.of(info);
        }
        return Optional.empty();
    }

    /**
     * Runs one query on the provider registered for {@code modId}. Returns an
     * empty result for unknown ids and any malformed request.
     */
    public static MapQueryResult query(String modId, MapViewer viewer, ResourceKey<Level> dimension, MapBounds bounds) {
        Registered r = modId == null ? null : PROVIDERS.get(modId);
        if (r == null || viewer == null || dimension == null || bounds == null) {
            return MapQueryResult.empty();
        }

        // Passes the registration-time layer snapshot, so the sink accepts only layers declared at
        // registration, not whatever layers() returns now.
        return run(r.provider(), r.layers(), viewer, dimension, bounds);
    }

    /**
     * The provider's bounded dimension badges, strictly in its own namespace.
     * An empty list for unknown ids and failing providers.
     */
    public static List<MapDimensionBadge> dimensionBadges(String modId, MapViewer viewer) {
        Registered r = modId == null ? null : PROVIDERS.get(modId);
        if (r == null || viewer == null) return List.of();

        return badges(r.provider(), viewer);
    }

    public static List<MapFieldInfo> fields() {
        List<MapFieldInfo> all = new ArrayList<>();
        for (Registered r : PROVIDERS.values()) all.addAll(r.fields());
        return all;
    }

    public static Optional<MapFieldInfo> field(Identifier id) {
        if (id == null) return Optional.empty();
        Registered r = PROVIDERS.get(id.getNamespace());
        return r == null ? Optional.empty() : findField(r.fields(), id);
    }

    /**
     * Samples one field of the provider registered for {@code modId} over
     * {@code bounds}. Unknown ids, unknown fields and malformed requests yield
     * an empty result.
     */
    public static MapFieldResult queryField(String modId, MapViewer viewer, Identifier field, ResourceKey<Level> dimension, MapBounds bounds) {
        Registered r = modId == null ? null : PROVIDERS.get(modId);
        if (r == null || viewer == null || field == null || dimension == null || bounds == null) {
            return MapFieldResult.empty();
        }

        // An undeclared field id never reaches the provider.
        Optional<MapFieldInfo> info = findField(r.fields(), field);
        if (info.isEmpty()) return MapFieldResult.empty();

        return runField(r.provider(), info.get(), viewer, dimension, bounds);
    }

    /**
     * The provider's bounded context ranges, restricted to its own namespace and
     * the viewer's current dimension. Empty for unknown ids and failing providers.
     */
    public static List<MapRange> ranges(String modId, MapViewer viewer) {
        Registered r = modId == null ? null : PROVIDERS.get(modId);
        if (r == null || viewer == null) return List.of();

        return rangesOf(r.provider(), viewer);
    }

    /**
     * The provider's system view, restricted to its own namespace. For any id
     * without a registered provider it is the {@linkplain MapSystem#empty() empty view}.
     */
    public static MapSystem system(String modId, MapViewer viewer) {
        Registered r = modId == null ? null : PROVIDERS.get(modId);
        if (r == null || viewer == null) return MapSystem.empty();

        return systemOf(r.provider(), viewer);
    }

    /**
     * Throws rather than trimming, so one bad declaration rejects the whole provider. A null
     * layers() counts as no layers. List.copyOf freezes the list against later changes and throws
     * NullPointerException on a null entry, which also aborts registration.
     */
    static List<MapLayerInfo> validate(MapLayerProvider provider) {
        String modId = provider.modId();
        if (!SourceIds.isValidSourceModId(modId)) {
            throw new IllegalArgumentException("A map layer provider's mod id must match [a-z0-9_.-]{1,64}");
        }

        List<MapLayerInfo> declared = provider.layers();
        List<MapLayerInfo> layers = declared == null ? List.of() : List.copyOf(declared);
        // Example: 17 declared layers are rejected; 16 are accepted.
        if (layers.size() > MAX_LAYERS_PER_PROVIDER) {
            throw new IllegalArgumentException("Map layer provider '" + modId + "' declares more than " + MAX_LAYERS_PER_PROVIDER + " layers");
        }

        Set<Identifier> seen = new HashSet<>();
        for (MapLayerInfo info : layers) {
            // Every layer must be in the provider's namespace and declared only once.
            if (!modId.equals(info.modId())) {
                throw new IllegalArgumentException("Map layer '" + info.id() + "' is not in namespace '" + modId + "'");
            }

            if (!seen.add(info.id())) {
                throw new IllegalArgumentException("Map layer '" + info.id() + "' is declared twice");
            }
        }

        return layers;
    }

    static List<MapFieldInfo> validateFields(MapLayerProvider provider) {
        String modId = provider.modId();
        List<MapFieldInfo> declared = provider.fields();
        List<MapFieldInfo> fields = declared == null ? List.of() : List.copyOf(declared);
        if (fields.size() > MAX_FIELDS_PER_PROVIDER) {
            throw new IllegalArgumentException("Map layer provider '" + modId + "' declares more than " + MAX_FIELDS_PER_PROVIDER + " fields");
        }

        Set<Identifier> seen = new HashSet<>();
        for (MapFieldInfo info : fields) {
            // Every field must be in the provider's namespace and declared only once.
            if (!modId.equals(info.modId())) {
                throw new IllegalArgumentException("Map field '" + info.id() + "' is not in namespace '" + modId + "'");
            }

            if (!seen.add(info.id())) {
                throw new IllegalArgumentException("Map field '" + info.id() + "' is declared twice");
            }
        }

        return fields;
    }

    private static Optional<MapFieldInfo> findField(List<MapFieldInfo> fields, Identifier id) {
        for (MapFieldInfo info : fields) {
            if (info.id().equals(id)) return Optional.of(info);
        }
        return Optional.empty();
    }

    /**
     * Samples one field with the same isolation as {@link #run}: request
     * bounds clamped to the span cap, a provider failure contained to a
     * failure result, the sink always sealed.
     */
    static MapFieldResult runField(MapLayerProvider provider, MapFieldInfo field, MapViewer viewer, ResourceKey<Level> dimension, MapBounds bounds) {
        // Clamped before the sink is created so the provider and the sink's bounds checks see the
        // same capped viewport.
        MapBounds clamped = bounds.clampSpan();
        MapFieldSink sink = MapFieldSink.create(field, clamped);

        // Elapsed time covers only the provider call and is reported on failure too.
        long start = System.nanoTime();
        try {
            provider.queryField(viewer, field.id(), dimension, clamped, sink);
        } catch (RuntimeException failure) {
            // Sealed before reporting so the sink refuses further writes while the failure is
            // handled; the finally block seals it on every other path.
            sink.seal();
            ListenerGuard.report("MapLayerProvider", provider, failure);
            return MapFieldResult.failure(System.nanoTime() - start);
        } finally {
            // Also runs for errors other than RuntimeException, so a provider holding on to the
            // sink cannot write after the call.
            sink.seal();
        }

        return sink.result(System.nanoTime() - start);
    }

    /**
     * Calls the provider's ranges() behind the guard and admits at most 4
     * distinct-id ranges in the provider's namespace and the viewer's current
     * dimension. Re-emitting an id keeps the first, and a failing provider
     * yields no ranges, never an exception.
     */
    static List<MapRange> rangesOf(MapLayerProvider provider, MapViewer viewer) {
        Optional<ResourceKey<Level>> here = viewer.dimension();
        // An offline viewer, or one with no known dimension, gets nothing, and the provider is not
        // called.
        if (!viewer.online() || here.isEmpty()) return List.of();

        List<MapRange> raw;
        try {
            raw = provider.ranges(viewer);
        } catch (RuntimeException failure) {
            ListenerGuard.report("MapLayerProvider", provider, failure);
            return List.of();
        }

        if (raw == null || raw.isEmpty()) return List.of();

        Map<Identifier, MapRange> kept = new LinkedHashMap<>();
        for (MapRange range : raw) {
            // The cap counts kept distinct ids, so duplicates and filtered entries do not use up
            // the 4 slots. Entries after the fourth kept one are not examined.
            if (kept.size() == MapRange.MAX_PER_PROVIDER) break;
            if (range == null || !provider.modId().equals(range.modId())) continue;
            if (!here.get().equals(range.dimension())) continue;
            kept.putIfAbsent(range.id(), range);
        }

        // Immutable copy in first-kept order.
        return List.copyOf(kept.values());
    }

    /**
     * Calls the provider's system() behind the guard and restricts the result
     * to the provider's own namespace via {@link MapSystem#onlyNamespace}.
     */
    static MapSystem systemOf(MapLayerProvider provider, MapViewer viewer) {
        MapSystem raw;
        try {
            raw = provider.system(viewer);
        } catch (RuntimeException failure) {
            ListenerGuard.report("MapLayerProvider", provider, failure);
            return MapSystem.empty();
        }

        // A null system counts as empty; anything else is cut down to the provider's namespace.
        return raw == null ? MapSystem.empty() : raw.onlyNamespace(provider.modId());
    }

    /**
     * Calls the provider's dimensionBadges() behind the guard and keeps, in
     * iteration order, at most 8 distinct-id badges whose namespace is the
     * provider's. Null entries are skipped; a null list or a throw leaves an
     * empty list.
     */
    static List<MapDimensionBadge> badges(MapLayerProvider provider, MapViewer viewer) {
        List<MapDimensionBadge> raw;
        try {
            raw = provider.dimensionBadges(viewer);
        } catch (RuntimeException failure) {
            ListenerGuard.report("MapLayerProvider", provider, failure);
            return List.of();
        }

        if (raw == null || raw.isEmpty()) return List.of();

        Map<Identifier, MapDimensionBadge> kept = new LinkedHashMap<>();
        for (MapDimensionBadge badge : raw) {
            // Example: ids a, a, b keep a and b, and the first a wins. Once 8 are kept, a ninth
            // distinct id is never read.
            if (kept.size() == MapDimensionBadge.MAX_PER_PROVIDER) break;
            if (badge == null || !provider.modId().equals(badge.id().getNamespace())) continue;
            kept.putIfAbsent(badge.id(), badge);
        }

        return List.copyOf(kept.values());
    }

    /**
     * Calls the provider's query() behind the guard: request bounds are first
     * clamped to the span cap ({@link MapBounds#clampSpan}); the sink is always
     * sealed; a provider that throws yields a failure result, never an exception.
     */
    static MapQueryResult run(MapLayerProvider provider, List<MapLayerInfo> layers, MapViewer viewer, ResourceKey<Level> dimension, MapBounds bounds) {
        // Same clamping, timing and sealing rules as runField.
        MapBounds clamped = bounds.clampSpan();
        MapLayerSink sink = MapLayerSink.create(layers, dimension, clamped);

        long start = System.nanoTime();
        try {
            provider.query(viewer, dimension, clamped, sink);
        } catch (RuntimeException failure) {
            // Sealed before reporting, as in runField.
            sink.seal();
            ListenerGuard.report("MapLayerProvider", provider, failure);
            return MapQueryResult.failure(System.nanoTime() - start);
        } finally {
            sink.seal();
        }

        return sink.result(System.nanoTime() - start);
    }

    @ApiStatus.Internal
    static void clearForTest() {
        PROVIDERS.clear();
    }
}
