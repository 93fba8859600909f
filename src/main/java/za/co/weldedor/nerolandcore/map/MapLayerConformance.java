/*
 * Checks a map layer provider against the map contract and collects every broken rule as a failure
 * message in a report. The builder methods only store the viewers, dimensions, bounds, forbidden
 * strings and per-layer expectations; nothing is checked until run. run validates the declarations
 * through the registry, then checks the setup, then builds offline, far and other-dimension copies
 * of the two viewers and runs nine item queries. It then compares what each viewer received
 * against the layer's declared scope, and checks fields, ranges, the outer system and dimension
 * badges. Most checks add to the failure list instead of stopping, so one report can list many
 * problems; verify turns a failing report into an AssertionError.
 */
package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/**
 * Checks that a {@link MapLayerProvider} keeps the map contract, for every layer it declares.
 *
 * <p>The checks run through the same {@link MapLayerRegistry#run} path the registry uses.
 *
 * <p>Layers are judged by their <em>declared scope</em> — no judges or entitlement callbacks are
 * supplied. The entitled viewer and the stranger must stand in the present dimension within
 * {@value #BESIDE} blocks of each other; the far bounds must be at least {@value #FAR} blocks from
 * both. Every layer must be covered by {@link #expectEntitledSees} (the entitled viewer sees at least
 * that many of its items) or {@link #expectEmpty} (declared empty by the test) — anything else fails,
 * so a layer cannot be waved through by silence. A declared empty layer is still judged, but each one
 * is recorded in the report's notes.
 */
public final class MapLayerConformance {

    /**
     * Largest distance allowed between the entitled viewer and the stranger; setUp passes it as
     * the radius to the entitled viewer's within check at the stranger's x and z.
     */
    private static final int BESIDE = 8;
    /**
     * setUp tests the far window with a radius of FAR - 1, so a window within 4,999 blocks of
     * either viewer fails and a window 5,000 or more away passes.
     */
    private static final int FAR = 5_000;

    private final MapLayerProvider provider;
    private MapViewer entitled;
    private MapViewer strangerBeside;
    private ResourceKey<Level> present;
    private ResourceKey<Level> absent;
    private MapBounds bounds;
    private MapBounds farBounds;
    /**
     * Kept as given; needles lowercases each entry every time it builds the list.
     */
    private final List<String> forbiddenText = new ArrayList<>();
    private final List<UUID> forbiddenIds = new ArrayList<>();
    /**
     * Layer id to the minimum item count for the entitled viewer. Insertion order keeps the
     * undeclared-layer messages in the order the expectations were given.
     */
    private final Map<Identifier, Integer> expectSees = new LinkedHashMap<>();
    private final Set<Identifier> expectEmpty = new LinkedHashSet<>();

    private MapLayerConformance(MapLayerProvider provider) {
        this.provider = provider;
    }

    /**
     * Rejecting a null provider here means run and the helpers never need to check it.
     */
    public static MapLayerConformance create(MapLayerProvider provider) {
        if (provider == null) throw new IllegalArgumentException("Conformance needs a provider");
        return new MapLayerConformance(provider);
    }

    /**
     * The entitled viewer and a viewer with no entitlement. Both must stand in the present dimension
     * within {@value #BESIDE} blocks of each other.
     */
    public MapLayerConformance viewers(MapViewer entitled, MapViewer stranger) {
        // No null check is made here; setUp reports missing viewers when run is called.
        this.entitled = entitled;
        this.strangerBeside = stranger;
        return this;
    }

    /**
     * setUp rejects either key being null, or both keys being the same dimension.
     */
    public MapLayerConformance dimensions(ResourceKey<Level> present, ResourceKey<Level> absent) {
        this.present = present;
        this.absent = absent;
        return this;
    }

    /**
     * Used for every item query except the far-bounds one, and for every field query.
     */
    public MapLayerConformance bounds(MapBounds near) {
        this.bounds = near;
        return this;
    }

    /** A window at least {@value #FAR} blocks from both viewers — proximity must narrow it to nothing. */
    public MapLayerConformance farBounds(MapBounds far) {
        this.farBounds = far;
        return this;
    }

    /** Strings no viewer may ever see — a player id, a real name. Checked against every id and label. */
    public MapLayerConformance forbiddenText(String... text) {
        if (text == null) return this;
        // A null array, null entries and blank entries are skipped. Duplicates are kept and only
        // repeat a needle.
        for (String t : text) if (t != null && !t.isBlank()) forbiddenText.add(t);
        return this;
    }

    public MapLayerConformance forbiddenIds(UUID... ids) {
        if (ids == null) return this;
        // These ids are matched together with both viewers' own ids, which needles adds on its
        // own.
        for (UUID id : ids) if (id != null) forbiddenIds.add(id);
        return this;
    }

    /**
     * The entitled viewer must see at least this many items on a layer to pass. This is the lower
     * side; what each layer exposes to <em>anyone else</em> is judged by the layer's declared scope
     * (PUBLIC identically, MEMBERS/OWNER/DISCOVERED never, PROXIMITY only the entitled viewer's own).
     */
    public MapLayerConformance expectEntitledSees(Identifier layer, int atLeast) {
        // The count is raised to at least 1, so expectEntitledSees(layer, 0) stores 1 and still
        // needs an item; expectEmpty is the way to pass a layer with none. Calling it again for
        // the same layer replaces the earlier count.
        expectSees.put(layer, Math.max(1, atLeast));
        return this;
    }

    /**
     * Declares a layer empty on purpose, so it passes without the test putting an item on it. The
     * layer is still judged like every other, and the report's notes say that its checks ran against
     * an empty set and so proved little. Without this, a layer is held to an expectation instead.
     */
    public MapLayerConformance expectEmpty(Identifier layer) {
        // A set, so declaring the same layer empty twice has no further effect.
        expectEmpty.add(layer);
        return this;
    }

    /**
     * Runs the checks in a fixed order and returns early only while declarations or setup are
     * broken, because every later step needs valid layers, non-null viewers and both bounds. After
     * that every check appends to the same failure list, and notes only record layers declared
     * empty.
     */
    public Report run() {
        List<String> failures = new ArrayList<>();
        List<String> notes = new ArrayList<>();
        List<MapLayerInfo> layers;
        try {
            // The multi-catch must come before the RuntimeException catch, because Java rejects a
            // catch that an earlier, wider one already covers. Declaration errors keep their
            // message, while any other exception is reported by class name only.
            layers = MapLayerRegistry.validate(provider);
        } catch (IllegalArgumentException | NullPointerException bad) {
            failures.add("layer declarations are invalid: " + bad.getMessage());
            return new Report(failures, notes);
        } catch (RuntimeException threw) {
            failures.add("layers() threw " + threw.getClass().getSimpleName());
            return new Report(failures, notes);
        }
        List<MapFieldInfo> fields;
        try {
            fields = MapLayerRegistry.validateFields(provider);
        } catch (IllegalArgumentException | NullPointerException bad) {
            failures.add("field declarations are invalid: " + bad.getMessage());
            return new Report(failures, notes);
        } catch (RuntimeException threw) {
            failures.add("fields() threw " + threw.getClass().getSimpleName());
            return new Report(failures, notes);
        }
        // A provider that declares only fields gets past this check; it fails only when it
        // declares neither layers nor fields.
        if (layers.isEmpty() && fields.isEmpty()) {
            failures.add("the provider declares no layers");
            return new Report(failures, notes);
        }
        // Must pass before anything below dereferences the viewers, dimensions or bounds.
        if (!setUp(failures)) return new Report(failures, notes);

        for (MapLayerInfo info : layers) {
            boolean sees = expectSees.containsKey(info.id());
            boolean empty = expectEmpty.contains(info.id());
            // Each declared layer needs exactly one of the two expectations. A layer that fails
            // here is still judged by the scope loop below.
            if (!sees && !empty) {
                failures.add("layer " + info.id() + ": no expectEntitledSees or expectEmpty given");
                continue;
            }
            if (sees && empty) {
                failures.add("layer " + info.id() + ": both expectEntitledSees and expectEmpty given");
                continue;
            }
            if (empty) notes.add("layer " + info.id() + ": declared empty by the test (expectEmpty); its checks prove little");
        }
        // Any expectation for an id that no layer declares is a failure, so a mistyped layer id
        // cannot pass unnoticed.
        Set<Identifier> declared = new LinkedHashSet<>();
        layers.forEach(l -> declared.add(l.id()));
        for (Identifier id : expectSees.keySet()) {
            if (!declared.contains(id)) failures.add("expectation names an undeclared layer " + id);
        }
        for (Identifier id : expectEmpty) {
            if (!declared.contains(id)) failures.add("expectation names an undeclared layer " + id);
        }

        // The derived viewers below share the entitled viewer's server.
        MinecraftServer server = entitled.server();
        // setUp has already required both viewers to be online before this point.
        BlockPos entitledPos = entitled.position().orElseThrow();
        BlockPos strangerPos = strangerBeside.position().orElseThrow();
        // The offline copies keep the real ids but carry no dimension or position.
        MapViewer entitledOffline = MapViewer.forTest(entitled.id(), server, null, null);
        MapViewer strangerOffline = MapViewer.forTest(strangerBeside.id(), server, null, null);
        // Same id as the stranger, placed at the centre of the far window at the stranger's own
        // height, which setUp required to be at least FAR blocks from the entitled viewer.
        MapViewer strangerFar = MapViewer.forTest(strangerBeside.id(), server, present,
                new BlockPos(farBounds.centreX(), strangerPos.getY(), farBounds.centreZ()));
        // Keeps the entitled viewer's position but puts it in the absent dimension while its query
        // still asks about the present one.
        MapViewer entitledElsewhere = MapViewer.forTest(entitled.id(), server, absent, entitledPos);

        // Declaration order is kept; the map gives each query the layer list and lets it look up
        // each item's scope, radius and cap.
        Map<Identifier, MapLayerInfo> byId = new LinkedHashMap<>();
        layers.forEach(l -> byId.put(l.id(), l));

        // Each query also records its own failures for rejects, proximity, leaks, caps and
        // budgets, under the label passed as its first argument.
        MapQueryResult e = query("entitled", entitled, present, bounds, byId, failures);
        MapQueryResult sb = query("stranger beside", strangerBeside, present, bounds, byId, failures);
        MapQueryResult sf = query("stranger far", strangerFar, present, bounds, byId, failures);
        MapQueryResult so = query("stranger offline", strangerOffline, present, bounds, byId, failures);
        MapQueryResult eo = query("entitled offline", entitledOffline, present, bounds, byId, failures);
        MapQueryResult ex = query("entitled in another dimension", entitledElsewhere, present, bounds, byId, failures);
        // Both viewers stand in the present dimension but ask about the absent one; every layer,
        // whatever its scope, must return nothing there.
        MapQueryResult ea = query("entitled, absent dimension", entitled, absent, bounds, byId, failures);
        MapQueryResult sa = query("stranger, absent dimension", strangerBeside, absent, bounds, byId, failures);
        // The entitled viewer looking at the far window; a PROXIMITY layer must return nothing
        // here.
        MapQueryResult ef = query("entitled, far bounds", entitled, present, farBounds, byId, failures);

        for (MapLayerInfo info : layers) {
            Identifier id = info.id();
            String tag = "layer " + id + " (" + info.scope() + ")";
            // The entitled viewer's ids on this layer are the reference set for every comparison
            // below.
            Set<String> mine = ids(e, id);
            Integer want = expectSees.get(id);
            // want is null for a layer declared empty, so such a layer has no lower bound.
            if (want != null && mine.size() < want) {
                failures.add(tag + ": the entitled viewer saw " + mine.size() + " item(s), expected at least " + want);
            }
            requireNone(tag, "absent dimension (entitled)", ids(ea, id), failures);
            requireNone(tag, "absent dimension (stranger)", ids(sa, id), failures);
            switch (info.scope()) {
                case OWNER, MEMBERS, DISCOVERED -> {
                    // A stranger sees none of these, wherever it stands.
                    requireNone(tag, "stranger beside", ids(sb, id), failures);
                    requireNone(tag, "stranger far", ids(sf, id), failures);
                    requireNone(tag, "stranger offline", ids(so, id), failures);
                }
                case PROXIMITY -> {
                    // The stranger stands beside the entitled viewer, so it may see no more than the
                    // entitled viewer does; away from the present position it sees nothing.
                    Set<String> extra = new LinkedHashSet<>(ids(sb, id));
                    // Only ids the stranger saw and the entitled viewer did not are left. For
                    // example, entitled {a, b} and stranger {b, c} leave {c}, which gives one
                    // failure.
                    extra.removeAll(mine);
                    if (!extra.isEmpty()) failures.add(tag + ": stranger beside saw " + extra.size() + " item(s) the entitled viewer did not");
                    requireNone(tag, "stranger far", ids(sf, id), failures);
                    requireNone(tag, "stranger offline", ids(so, id), failures);
                    requireNone(tag, "entitled offline", ids(eo, id), failures);
                    requireNone(tag, "entitled in another dimension", ids(ex, id), failures);
                    requireNone(tag, "far bounds", ids(ef, id), failures);
                }
                case PUBLIC -> {
                    // Compared as sets, so order does not matter but every id must match.
                    requireSame(tag, "stranger beside", mine, ids(sb, id), failures);
                    requireSame(tag, "stranger far", mine, ids(sf, id), failures);
                    requireSame(tag, "stranger offline", mine, ids(so, id), failures);
                    requireSame(tag, "entitled offline", mine, ids(eo, id), failures);
                }
            }
        }

        // Every field is queried with the near bounds. The four present-dimension viewers must get
        // exactly the entitled viewer's cell map, and the absent dimension must give an empty map.
        for (MapFieldInfo field : fields) {
            String tag = "field " + field.id();
            // Map.equals compares values with Float.equals, so the same cells must carry the same
            // bit values; for example, 0.0 and -0.0 count as different.
            Map<Long, Float> mine = fieldQuery(tag, "entitled", entitled, field, present, failures);
            requireSameField(tag, "stranger beside", mine,
                fieldQuery(tag, "stranger beside", strangerBeside, field, present, failures), failures);
            requireSameField(tag, "stranger offline", mine,
                fieldQuery(tag, "stranger offline", strangerOffline, field, present, failures), failures);
            requireSameField(tag, "entitled offline", mine,
                fieldQuery(tag, "entitled offline", entitledOffline, field, present, failures), failures);
            if (!fieldQuery(tag, "absent dimension", entitled, field, absent, failures).isEmpty()) {
                failures.add(tag + ": the absent dimension returned values; must be none");
            }
        }

        // Only the two online viewers are checked, since checkRanges compares each range with the
        // viewer's current dimension.
        checkRanges("entitled", entitled, failures);
        checkRanges("stranger beside", strangerBeside, failures);
        // The final flag marks stranger viewers, which must receive no stations and no links; the
        // entitled viewers are checked only for namespace and leaks.
        checkSystem("entitled", entitled, false, failures);
        checkSystem("entitled offline", entitledOffline, false, failures);
        checkSystem("stranger beside", strangerBeside, true, failures);
        checkSystem("stranger offline", strangerOffline, true, failures);

        // The break stops at the first leaking badge, so each viewer adds at most one badge
        // failure.
        for (MapViewer v : List.of(entitled, strangerBeside, entitledOffline, strangerOffline)) {
            for (MapDimensionBadge badge : MapLayerRegistry.badges(provider, v)) {
                if (leaks(badge.id().toString()) || leaks(badge.label())) {
                    failures.add("dimension badges: an id or label contains a player id or forbidden text");
                    break;
                }
            }
        }

        return new Report(failures, notes);
    }

    /**
     * Throws an AssertionError that lists every failure, one per line.
     */
    public void verify() { run().assertPassed(); }

    /**
     * Checks in two stages. Missing settings return false before any viewer is dereferenced. A
     * viewer that is not online also returns at once, because the distance checks below need
     * positions. A shared id and the placement problems are all collected before returning.
     */
    private boolean setUp(List<String> failures) {
        if (entitled == null || strangerBeside == null) failures.add("viewers(entitled, strangerBeside) not given");
        if (present == null || absent == null || present.equals(absent)) failures.add("dimensions(present, absent) not given, or the same");
        if (bounds == null || farBounds == null) failures.add("bounds(..) and farBounds(..) are both required");
        if (!failures.isEmpty()) return false;

        if (entitled.id().equals(strangerBeside.id())) failures.add("the entitled viewer and the stranger have the same id");
        if (!entitled.online() || !strangerBeside.online()) {
            failures.add("both viewers must be online (dimension and position)");
            return false;
        }
        // orElse(null) makes a viewer with no dimension compare unequal to present, so it counts
        // as standing outside it.
        if (!present.equals(entitled.dimension().orElse(null))
                || !present.equals(strangerBeside.dimension().orElse(null))) {
            failures.add("both viewers must stand in the present dimension");
        }
        BlockPos s = strangerBeside.position().orElseThrow();
        if (!entitled.within(present, s.getX(), s.getZ(), BESIDE)) {
            failures.add("the stranger must stand within " + BESIDE + " blocks of the entitled viewer");
        }
        if (entitled.within(present, farBounds, FAR - 1) || strangerBeside.within(present, farBounds, FAR - 1)) {
            failures.add("farBounds must be at least " + FAR + " blocks from both viewers");
        }
        return failures.isEmpty();
    }

    /**
     * Runs the provider through the registry with all declared layers and records every failure
     * prefixed with the viewer's label. It returns the result even when the run failed.
     */
    private MapQueryResult query(String who, MapViewer viewer, ResourceKey<Level> dimension,
                                 MapBounds queryBounds, Map<Identifier, MapLayerInfo> byId,
                                 List<String> failures) {
        MapQueryResult r = MapLayerRegistry.run(provider, List.copyOf(byId.values()), viewer, dimension, queryBounds);
        String at = "[" + who + "] ";
        // A failed run is returned before its items are checked.
        if (r.failed()) {
            failures.add(at + "the provider threw");
            return r;
        }
        // Only these three reject reasons are counted as failures here.
        for (MapLayerSink.Reject bad : List.of(MapLayerSink.Reject.UNKNOWN_LAYER,
                MapLayerSink.Reject.WRONG_DIMENSION, MapLayerSink.Reject.DUPLICATE_ID)) {
            if (r.rejected(bad) > 0) failures.add(at + r.rejected(bad) + " item(s) refused as " + bad);
        }

        Map<Identifier, int[]> totals = new LinkedHashMap<>(); // items, chunks, polygon vertices, line points
        boolean leaked = false;
        for (MapMarker m : r.markers()) {
            // Slot 0 counts every item of any kind on the layer, so markers, areas and lines
            // together count toward the per-layer cap.
            totals.computeIfAbsent(m.layer(), k -> new int[4])[0]++;
            MapLayerInfo info = byId.get(m.layer());
            // Markers are tested by their point, while areas and lines below are tested by their
            // bounds against the layer's proximity radius.
            if (info != null && info.scope() == MapScope.PROXIMITY
                    && !viewer.within(dimension, m.x(), m.z(), info.proximityRadius())) {
                failures.add(at + "layer " + m.layer() + ": a marker outside the proximity radius of this viewer");
            }
            // The flag gathers every leak found, so a query adds at most one leak failure however
            // many items leak.
            leaked |= leaks(m.id()) || leaks(m.label());
            for (MapLabel d : m.details()) leaked |= leaks(d);
            // A card param must not carry a player id or forbidden text either.
            if (m.card() != null) for (String v : m.card().params().values()) leaked |= leaks(v);
        }
        for (MapArea a : r.areas()) {
            int[] t = totals.computeIfAbsent(a.layer(), k -> new int[4]);
            t[0]++;
            // Chunk areas add their size to slot 1 and polygons add their vertices to slot 2;
            // other area kinds add only to slot 0.
            if (a instanceof MapArea.Chunks c) t[1] += c.size();
            else if (a instanceof MapArea.Polygon p) t[2] += p.vertices();
            MapLayerInfo info = byId.get(a.layer());
            if (info != null && info.scope() == MapScope.PROXIMITY
                    && !viewer.within(dimension, a.bounds(), info.proximityRadius())) {
                failures.add(at + "layer " + a.layer() + ": an area outside the proximity radius of this viewer");
            }
            leaked |= leaks(a.id()) || leaks(a.style().label());
        }
        for (MapLine l : r.lines()) {
            int[] t = totals.computeIfAbsent(l.layer(), k -> new int[4]);
            t[0]++;
            t[3] += l.points();
            MapLayerInfo info = byId.get(l.layer());
            if (info != null && info.scope() == MapScope.PROXIMITY
                    && !viewer.within(dimension, l.bounds(), info.proximityRadius())) {
                failures.add(at + "layer " + l.layer() + ": a line outside the proximity radius of this viewer");
            }
            leaked |= leaks(l.id()) || leaks(l.label());
            for (MapLabel d : l.details()) leaked |= leaks(d);
        }
        if (leaked) failures.add(at + "an id, label or detail contains a player id or forbidden text");

        for (Map.Entry<Identifier, int[]> t : totals.entrySet()) {
            MapLayerInfo info = byId.get(t.getKey());
            // info is null for an item on an undeclared layer, so such a layer skips the cap check
            // but is still held to the payload budgets. For example, with maxPerQuery 10, eleven
            // items on one layer fail.
            if (info != null && t.getValue()[0] > info.maxPerQuery()) {
                failures.add(at + "layer " + t.getKey() + ": cap exceeded");
            }
            if (t.getValue()[1] > MapLayerSink.MAX_CHUNKS_PER_LAYER || t.getValue()[2] > MapLayerSink.MAX_VERTICES_PER_LAYER
                    || t.getValue()[3] > MapLayerSink.MAX_LINE_POINTS_PER_LAYER) {
                failures.add(at + "layer " + t.getKey() + ": payload budget exceeded");
            }
        }
        return r;
    }

    /**
     * Joins the ids of one layer's markers, areas and lines into one set, so the same id used by
     * two kinds of item is counted once.
     */
    private static Set<String> ids(MapQueryResult r, Identifier layer) {
        Set<String> out = new LinkedHashSet<>();
        for (MapMarker m : r.markers()) if (m.layer().equals(layer)) out.add(m.id());
        for (MapArea a : r.areas()) if (a.layer().equals(layer)) out.add(a.id());
        for (MapLine l : r.lines()) if (l.layer().equals(layer)) out.add(l.id());
        return out;
    }

    /** The field as {@code packed cell -> value}: what was served and where it stood. */
    private Map<Long, Float> fieldQuery(String tag, String who, MapViewer viewer, MapFieldInfo field,
                                        ResourceKey<Level> dimension, List<String> failures) {
        // Always uses the near bounds, whatever bounds the caller used for item queries.
        MapFieldResult r = MapLayerRegistry.runField(provider, field, viewer, dimension, bounds);
        if (r.failed()) failures.add(tag + ": [" + who + "] the provider threw");
        Map<Long, Float> out = new LinkedHashMap<>();
        // Keyed by packed cell; if a cell appears twice, the later value replaces the earlier one.
        for (int i = 0; i < r.size(); i++) out.put(r.packed(i), r.value(i));
        return out;
    }

    /** A field describes the world, so every viewer must receive the entitled viewer's values. */
    private static void requireSameField(String tag, String who, Map<Long, Float> expected,
                                         Map<Long, Float> got, List<String> failures) {
        if (!expected.equals(got)) {
            failures.add(tag + ": " + who + " did not receive exactly the entitled viewer's values "
                + "(a field describes the world and is identical for every viewer)");
        }
    }

    /**
     * A null list counts as no ranges and null entries are skipped. Each range must use the
     * provider's mod id, belong to the viewer's current dimension and not leak.
     */
    private void checkRanges(String who, MapViewer viewer, List<String> failures) {
        String at = "ranges [" + who + "] ";
        List<MapRange> raw;
        try {
            raw = provider.ranges(viewer);
        } catch (RuntimeException threw) {
            failures.add(at + "ranges() threw " + threw.getClass().getSimpleName());
            return;
        }
        if (raw == null) return;
        // Fails when the count is above the MapRange cap.
        if (raw.size() > MapRange.MAX_PER_PROVIDER) failures.add(at + "more than 4 ranges");
        ResourceKey<Level> here = viewer.dimension().orElse(null);
        boolean leaked = false;
        for (MapRange range : raw) {
            if (range == null) continue;
            if (!provider.modId().equals(range.modId())) failures.add(at + "a range id outside the provider's namespace");
            if (!range.dimension().equals(here)) failures.add(at + "a range for a dimension the viewer is not in");
            leaked |= leaks(range.id().toString()) || leaks(range.label());
        }
        if (leaked) failures.add(at + "an id or label contains a player id or forbidden text");
    }

    /**
     * Counts station bodies and every link as scoped items, which only stranger viewers must never
     * receive. A null system counts as empty, and body namespaces and leaks are checked for every
     * viewer.
     */
    private void checkSystem(String who, MapViewer viewer, boolean stranger, List<String> failures) {
        String at = "system [" + who + "] ";
        MapSystem raw;
        try {
            raw = provider.system(viewer);
        } catch (RuntimeException threw) {
            failures.add(at + "system() threw " + threw.getClass().getSimpleName());
            return;
        }
        if (raw == null) return;
        boolean leaked = false;
        int scoped = 0;
        for (MapBody body : raw.bodies()) {
            if (!provider.modId().equals(body.modId())) failures.add(at + "a body id outside the provider's namespace");
            if (body.kind() == MapBody.Kind.STATION) scoped++;
            leaked |= leaks(body.id().toString()) || leaks(body.label());
        }
        for (MapBodyLink link : raw.links()) {
            scoped++;
            leaked |= leaks(link.id()) || leaks(link.label());
        }
        if (stranger && scoped > 0) {
            failures.add(at + "received " + scoped + " station(s) or link(s); must be none");
        }
        if (leaked) failures.add(at + "an id or label contains a player id or forbidden text");
    }

    private static void requireNone(String tag, String who, Set<String> got, List<String> failures) {
        // Reports only the count, not the ids themselves.
        if (!got.isEmpty()) failures.add(tag + ": " + who + " received " + got.size() + " item(s); must be none");
    }

    private static void requireSame(String tag, String who, Set<String> expected, Set<String> got, List<String> failures) {
        if (!expected.equals(got)) {
            failures.add(tag + ": " + who + " did not receive exactly the entitled viewer's set (PUBLIC is identical for every viewer)");
        }
    }

    /** {@code true} if any forbidden string appears in the label's text or arguments. */
    private boolean leaks(MapLabel label) {
        // A null label never leaks; otherwise its text and each argument are tested on their own.
        if (label == null) return false;
        if (leaks(label.text())) return true;
        for (String arg : label.args()) if (leaks(arg)) return true;
        return false;
    }

    /**
     * A case-insensitive substring test against every needle; the needle list is rebuilt on each
     * call.
     */
    private boolean leaks(String text) {
        if (text == null || text.isEmpty()) return false;
        // Both sides are lowercased with Locale.ROOT, so the match does not depend on the default
        // locale.
        String hay = text.toLowerCase(Locale.ROOT);
        for (String needle : needles()) if (hay.contains(needle)) return true;
        return false;
    }

    /**
     * Builds the forbidden substrings: each forbidden id and each viewer's own id in its
     * 36-character dashed form and its 32-character undashed form, followed by each forbidden
     * string in lowercase.
     */
    private List<String> needles() {
        List<String> out = new ArrayList<>();
        // Each id is matched both dashed and undashed.
        List<UUID> ids = new ArrayList<>(forbiddenIds);
        // The null checks let leaks work before viewers are set.
        if (entitled != null) ids.add(entitled.id());
        if (strangerBeside != null) ids.add(strangerBeside.id());
        for (UUID id : ids) {
            String dashed = id.toString().toLowerCase(Locale.ROOT);
            out.add(dashed);
            out.add(dashed.replace("-", ""));
        }
        for (String t : forbiddenText) out.add(t.toLowerCase(Locale.ROOT));
        return out;
    }

    /** The outcome of a run. {@link #notes} are not failures, but say what the suite exercised. */
    public record Report(List<String> failures, List<String> notes) {
        /**
         * List.copyOf makes the report's lists unmodifiable, so later changes to the lists run
         * built do not show up in the report.
         */
        public Report {
            failures = List.copyOf(failures);
            notes = List.copyOf(notes);
        }

        public boolean passed() { return failures.isEmpty(); }

        public void assertPassed() {
            // Joins the failures with a newline and dash, so the message shows one failure per
            // line.
            if (!passed()) throw new AssertionError("Map layer conformance failed:\n - "
                + String.join("\n - ", failures));
        }
    }
}
