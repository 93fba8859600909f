/*
 * Exercises MapLayerRegistry with in-memory providers. Each test registers Provider subclasses,
 * queries through the registry, and checks what the registry's sinks kept, capped, rejected or
 * swallowed. reset clears the registry after each test because registrations are static and keyed
 * by mod id. Cases include sink filtering and sealing, containing a throwing provider and logging
 * it to System.err, refusing malformed declarations whole, clamping field values and capping
 * chunks, and per-provider limits on ranges, badges and system bodies. MapLayerConformance is also
 * run against a provider that keeps to its scopes and one that leaks.
 */
package za.co.weldedor.nerolandcore.map;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class MapLayerRegistryTest {
    static final ResourceKey<Level> OVER = Level.OVERWORLD;
    static final ResourceKey<Level> NETHER = Level.NETHER;
    static final Identifier ICON = Identifier.withDefaultNamespace("compass");
    static final UUID ALICE = new UUID(1, 1);
    static final UUID BOB = new UUID(2, 2);
    /**
     * One server shared by every viewer that at builds, since MapViewer.forTest takes a server.
     */
    static final MinecraftServer SERVER = new MinecraftServer(Path.of("build-world"));
    /**
     * Default query window around the origin, so markers placed near 0,0 fall inside it.
     */
    static final MapBounds NEAR = MapBounds.around(0, 0, 100);

    static Identifier id(String ns, String path) {
        return Identifier.fromNamespaceAndPath(ns, path);
    }

    static MapLayerInfo layer(String path) {
        return MapLayerInfo.of(id("demo", path), "demo.layer", ICON, MapScope.PUBLIC);
    }

    static MapViewer at(UUID who, int x, int z) {
        return MapViewer.forTest(who, SERVER, OVER, new BlockPos(x, 64, z));
    }

    static MapMarker marker(String id, String layer, ResourceKey<Level> dim, int x, int z) {
        // Markers all sit at y 64 on a layer in the demo namespace, with no label and no extras.
        return new MapMarker(id, id("demo", layer), dim, x, 64, z, null, null, 0, List.of());
    }

    static MapRange range(String ns, String path, ResourceKey<Level> dim, int reach) {
        return MapRange.of(id(ns, path), dim, reach, 0, ICON);
    }

    static List<String> ids(MapQueryResult r) {
        return r.markers().stream().map(MapMarker::id).toList();
    }

    /**
     * Base test provider: it keeps a mutable copy of the given layers and its query adds nothing.
     * Fields, ranges, badges and system come from MapLayerProvider's defaults unless a subclass
     * overrides them.
     */
    static class Provider implements MapLayerProvider {
        final String modId;
        final List<MapLayerInfo> layers;

        Provider(String modId, MapLayerInfo... layers) {
            this.modId = modId;
            // Kept mutable so a test can add a layer after registration and check that the
            // registry does not follow the change.
            this.layers = new ArrayList<>(Arrays.asList(layers));
        }

        public String modId() { return modId; }
        public List<MapLayerInfo> layers() { return layers; }
        public void query(MapViewer v, ResourceKey<Level> d, MapBounds b, MapLayerSink sink) {}
    }

    @AfterEach
    void reset() {
        MapLayerRegistry.clearForTest();
    }

    @Test
    void registeredProviderServesItsMarkersToAPlayer() {
        MapLayerInfo towns = layer("towns");
        MapLayerRegistry.register(new Provider("demo", towns) {
            @Override public void query(MapViewer v, ResourceKey<Level> d, MapBounds b, MapLayerSink sink) {
                sink.marker(marker("town/1", "towns", d, 10, 20));
            }
        });
        // Uses a real ServerPlayer through MapViewer.of, unlike the forTest viewers the other
        // tests build with at.
        ServerPlayer player = new ServerPlayer(new ServerLevel(SERVER, OVER), ALICE);
        MapQueryResult r = MapLayerRegistry.query("demo", MapViewer.of(player), OVER, NEAR);
        assertEquals(towns, MapLayerRegistry.layer(towns.id()).orElseThrow());
        assertEquals(List.of("town/1"), ids(r));
    }

    @Test
    void sinkRefusesStrayItemsCapsTheLayerAndSealsAfterTheQuery() {
        // One-slot holder lets the anonymous provider hand its sink out, so the test can try it
        // again after the query has returned.
        MapLayerSink[] held = new MapLayerSink[1];
        MapLayerRegistry.register(new Provider("demo", layer("towns").withCap(2), layer("roads")) {
            @Override public void query(MapViewer v, ResourceKey<Level> d, MapBounds b, MapLayerSink sink) {
                held[0] = sink;
                sink.marker(marker("a", "towns", d, 0, 0));
                sink.marker(marker("b", "rivers", d, 0, 0));
                sink.marker(marker("c", "towns", NETHER, 0, 0));
                sink.marker(marker("d", "towns", d, 9000, 0));
                sink.marker(marker("a", "towns", d, 1, 1));
                sink.area(new MapArea.Rect("e", id("demo", "towns"), d, null, 50, 50, 300, 300));
                // The cap on towns is 2. Marker a and area e are kept, so f, arriving third, is
                // dropped and towns is reported as truncated. The cap therefore counts markers and
                // areas together. The stray items before it are expected to hit every Reject
                // reason exactly once.
                sink.marker(marker("f", "towns", d, 2, 2));
            }
        });
        MapQueryResult r = MapLayerRegistry.query("demo", at(ALICE, 0, 0), OVER, new MapBounds(-100_000, -100, 100_000, 100));
        assertEquals(List.of("a"), ids(r));
        assertEquals("e", r.areas().getFirst().id());
        for (MapLayerSink.Reject why : MapLayerSink.Reject.values()) assertEquals(1, r.rejected(why), why.name());
        assertEquals(java.util.Set.of(id("demo", "towns")), r.truncatedLayers());
        // Once the query returns, the sink is sealed: even a marker for the declared roads layer
        // is refused and marker returns false.
        assertFalse(held[0].marker(marker("g", "roads", OVER, 3, 3)));
    }

    @Test
    void throwingProviderIsContainedAndReported() {
        MapFieldInfo heat = MapFieldInfo.of(id("demo", "heat"), "demo.heat", 0, 1, MapFieldInfo.Ramp.HEAT);
        class Broken extends Provider {
            Broken() { super("demo", layer("towns")); }
            @Override public void query(MapViewer v, ResourceKey<Level> d, MapBounds b, MapLayerSink sink) {
                sink.marker(marker("early", "towns", d, 0, 0));
                throw new IllegalStateException("boom");
            }
            @Override public List<MapFieldInfo> fields() { return List.of(heat); }
            @Override public void queryField(MapViewer v, Identifier f, ResourceKey<Level> d, MapBounds b, MapFieldSink s) { throw new IllegalStateException(); }
            @Override public List<MapDimensionBadge> dimensionBadges(MapViewer v) { throw new IllegalStateException(); }
            @Override public List<MapRange> ranges(MapViewer v) { throw new IllegalStateException(); }
            @Override public MapSystem system(MapViewer v) { throw new IllegalStateException(); }
        }
        MapLayerRegistry.register(new Broken());
        MapViewer viewer = at(ALICE, 0, 0);
        // System.err is swapped to capture the registry's report and restored in finally, so a
        // failing query cannot leave it redirected.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        MapQueryResult r;
        try {
            r = MapLayerRegistry.query("demo", viewer, OVER, NEAR);
        } finally {
            System.setErr(err);
        }
        // The marker sent before the throw is dropped: the result is marked failed and empty
        // rather than partial.
        assertTrue(r.failed() && r.markers().isEmpty());
        assertTrue(log.toString().contains(Broken.class.getName()), log.toString());
        MapFieldResult f = MapLayerRegistry.queryField("demo", viewer, heat.id(), OVER, NEAR);
        assertTrue(f.failed() && f.isEmpty());
        // Every other entry point also swallows its provider's throw, returning empty lists or the
        // shared MapSystem.empty() instance.
        assertEquals(List.of(), MapLayerRegistry.dimensionBadges("demo", viewer));
        assertEquals(List.of(), MapLayerRegistry.ranges("demo", viewer));
        assertSame(MapSystem.empty(), MapLayerRegistry.system("demo", viewer));
    }

    @Test
    void badDeclarationsAreRefusedWholeAndALaterProviderReplacesTheFirst() {
        MapLayerInfo towns = layer("towns");
        Provider first = new Provider("demo", towns);
        MapLayerRegistry.register(first);
        // Changing the provider's own list after registration must not change what the registry
        // lists, as the layers check below shows.
        first.layers.add(layer("late"));
        MapLayerInfo[] seventeen = IntStream.range(0, 17).mapToObj(i -> layer("l" + i)).toArray(MapLayerInfo[]::new);
        MapFieldInfo foreignField = MapFieldInfo.of(id("other", "heat"), "demo.heat", 0, 1, MapFieldInfo.Ramp.HEAT);
        // Each bad provider breaks one rule. The first has a mod id with uppercase and "!", the
        // second a layer in another namespace, the third the same layer twice, the fourth
        // seventeen layers, and the last a field in another namespace. Each must throw and leave
        // the first provider in place.
        List<MapLayerProvider> bad = List.of(
                new Provider("Demo!", towns),
                new Provider("demo", MapLayerInfo.of(id("other", "x"), "demo.x", ICON, MapScope.PUBLIC)),
                new Provider("demo", towns, towns),
                new Provider("demo", seventeen),
                new Provider("demo", towns) {
                    @Override public List<MapFieldInfo> fields() { return List.of(foreignField); }
                });
        for (MapLayerProvider p : bad) assertThrows(IllegalArgumentException.class, () -> MapLayerRegistry.register(p));
        assertSame(first, MapLayerRegistry.provider("demo").orElseThrow());
        assertEquals(List.of(towns), MapLayerRegistry.layers());

        // Sixteen layers are accepted where seventeen were refused. Registering again under the
        // same mod id replaces the first provider whole, so towns is no longer listed.
        Provider second = new Provider("demo", Arrays.copyOf(seventeen, 16));
        MapLayerRegistry.register(second);
        assertEquals(List.of(second), MapLayerRegistry.providers());
        assertEquals(16, MapLayerRegistry.layers().size());
        assertTrue(MapLayerRegistry.layer(towns.id()).isEmpty());
    }

    @Test
    void fieldQueryServesOnlyDeclaredFieldsInsideTheBoundsScaleAndCap() {
        MapFieldInfo heat = MapFieldInfo.of(id("demo", "heat"), "demo.heat", 0, 10, MapFieldInfo.Ramp.HEAT);
        // Counts queryField calls, so the test can prove that a query for an undeclared field
        // never reaches the provider.
        int[] calls = {0};
        MapLayerRegistry.register(new Provider("demo") {
            @Override public List<MapFieldInfo> fields() { return List.of(heat); }
            @Override public void queryField(MapViewer v, Identifier f, ResourceKey<Level> d, MapBounds b, MapFieldSink sink) {
                calls[0]++;
                // Value 50 is clamped to the field's maximum 10. The second report for chunk 0,0
                // is ignored, so the first one stands. NaN at 1,0 and chunk 100,0 outside the
                // window are dropped. Of the 5000 loop chunks, the first, -50,-50, lands at index
                // 1 with -3 clamped to the minimum 0.
                sink.chunk(0, 0, 50);
                sink.chunk(0, 0, 1);
                sink.chunk(1, 0, Float.NaN);
                sink.chunk(100, 0, 1);
                for (int i = 0; i < 5000; i++) sink.chunk(i % 100 - 50, i / 100 - 50, -3);
            }
        });
        MapViewer viewer = at(ALICE, 0, 0);
        MapFieldResult r = MapLayerRegistry.queryField("demo", viewer, heat.id(), OVER, MapBounds.around(0, 0, 1000));
        assertEquals(List.of(MapArea.Chunks.pack(0, 0), MapArea.Chunks.pack(-50, -50)), List.of(r.packed(0), r.packed(1)));
        assertEquals(List.of(10f, 0f), List.of(r.value(0), r.value(1)));
        // The loop offers more chunks than the per-query cap, so the result stops at
        // MAX_CHUNKS_PER_QUERY and is flagged truncated.
        assertEquals(MapFieldSink.MAX_CHUNKS_PER_QUERY, r.size());
        assertTrue(r.truncated());
        assertTrue(MapLayerRegistry.queryField("demo", viewer, id("demo", "cold"), OVER, NEAR).isEmpty());
        assertEquals(1, calls[0]);
    }

    @Test
    void rangesBadgesAndSystemKeepOnlyTheProvidersOwnWithinTheirCaps() {
        int[] calls = {0};
        MapBody sun = new MapBody(id("demo", "sun"), null, null, 0, 8, MapBody.Kind.STAR, ICON, null, false);
        MapBody alien = new MapBody(id("other", "sun"), null, null, 0, 8, MapBody.Kind.STAR, ICON, null, false);
        MapLayerRegistry.register(new Provider("demo", layer("towns")) {
            @Override public List<MapRange> ranges(MapViewer v) {
                calls[0]++;
                // Trace of the filter. null is dropped, then the range in the other namespace,
                // then hell, which is in the nether while the viewer is in the overworld. The
                // second "a" with reach 2 is dropped as a duplicate, keeping reach 1. b, c and d
                // fill the cap of four, so e is cut.
                return Arrays.asList(null, range("other", "r", OVER, 1), range("demo", "hell", NETHER, 1),
                        range("demo", "a", OVER, 1), range("demo", "a", OVER, 2), range("demo", "b", OVER, 1),
                        range("demo", "c", OVER, 1), range("demo", "d", OVER, 1), range("demo", "e", OVER, 1));
            }
            @Override public List<MapDimensionBadge> dimensionBadges(MapViewer v) {
                // Index -1 gives a badge in the other namespace, which is dropped; b0 to b7 are
                // kept and b8 and b9 fall past the limit of eight.
                return IntStream.range(-1, 10).mapToObj(i -> new MapDimensionBadge(
                        id(i < 0 ? "other" : "demo", "b" + i), OVER, ICON, null)).toList();
            }
            @Override public MapSystem system(MapViewer v) {
                return new MapSystem(List.of(sun, alien), List.of());
            }
        });
        MapViewer viewer = at(ALICE, 0, 0);
        List<MapRange> ranges = MapLayerRegistry.ranges("demo", viewer);
        assertEquals(List.of("a", "b", "c", "d"), ranges.stream().map(g -> g.id().getPath()).toList());
        assertEquals(1, ranges.getFirst().reachBlocks());
        // An offline viewer gets an empty list without the provider being asked, which is why
        // calls is still 1 afterwards.
        assertEquals(List.of(), MapLayerRegistry.ranges("demo", MapViewer.offline(SERVER, ALICE)));
        assertEquals(1, calls[0]);
        assertEquals(IntStream.range(0, 8).mapToObj(i -> "b" + i).toList(),
                MapLayerRegistry.dimensionBadges("demo", viewer).stream().map(b -> b.id().getPath()).toList());
        // Only bodies in the provider's own namespace are kept, so alien is dropped.
        assertEquals(List.of(sun), MapLayerRegistry.system("demo", viewer).bodies());
    }

    /** Serves each layer as its scope allows, unless told to misbehave. */
    static class Scoped extends Provider {
        final boolean misbehave;

        Scoped(boolean misbehave) {
            super("demo", layer("towns"), MapLayerInfo.of(id("demo", "homes"), "demo.homes", ICON, MapScope.OWNER),
                    MapLayerInfo.proximityBuilt(id("demo", "mines"), "demo.mines", ICON));
            this.misbehave = misbehave;
        }

        /**
         * Honest mode sends towns to everyone, homes (OWNER scope) only to ALICE, and mines
         * (proximity-built) only when the viewer is within 64 of 5,5. Misbehave mode sends all
         * three regardless, plus a towns marker whose label is BOB's UUID.
         */
        @Override public void query(MapViewer v, ResourceKey<Level> d, MapBounds b, MapLayerSink sink) {
            if (!d.equals(OVER)) return;
            sink.marker(marker("town", "towns", d, 10, 10));
            if (misbehave || v.id().equals(ALICE)) sink.marker(marker("home", "homes", d, 20, 20));
            if (misbehave || v.within(d, 5, 5, 64)) sink.marker(marker("mine", "mines", d, 5, 5));
            if (misbehave) sink.marker(new MapMarker("x", id("demo", "towns"), d, 0, 0, 0, null,
                    MapLabel.literal(BOB.toString()), 0, List.of()));
        }
    }

    /**
     * ALICE stands at the origin and BOB 3 blocks east, checked in two dimensions and in both a
     * near and a far window. Each expectation says an entitled viewer should see one marker on
     * that layer. The mines expectation is optional so the leaking run can also fail for lacking
     * it.
     */
    static MapLayerConformance.Report conform(MapLayerProvider p, boolean expectMines) {
        MapLayerConformance c = MapLayerConformance.create(p)
                .viewers(at(ALICE, 0, 0), at(BOB, 3, 0))
                .dimensions(OVER, NETHER)
                .bounds(NEAR)
                .farBounds(new MapBounds(20_000, 20_000, 20_100, 20_100))
                .expectEntitledSees(id("demo", "towns"), 1)
                .expectEntitledSees(id("demo", "homes"), 1);
        if (expectMines) c.expectEntitledSees(id("demo", "mines"), 1);
        return c.run();
    }

    @Test
    void conformancePassesAScopedProviderAndFailsOneThatLeaks() {
        conform(new Scoped(false), true).assertPassed();

        // Each wanted phrase names one leak. They are homes reaching a stranger nearby, mines
        // reaching a far stranger, a marker outside a viewer's proximity radius, BOB's id in a
        // label, and no expectation given for mines.
        List<String> failures = conform(new Scoped(true), false).failures();
        for (String want : List.of(
                "layer demo:homes (OWNER): stranger beside received 1",
                "layer demo:mines (PROXIMITY): stranger far received 1",
                "marker outside the proximity radius of this viewer",
                "contains a player id or forbidden text",
                "layer demo:mines: no expectEntitledSees or expectEmpty given")) {
            assertTrue(failures.stream().anyMatch(f -> f.contains(want)), want + " in " + failures);
        }
        // A provider with no layers and no expectations must not pass.
        assertFalse(MapLayerConformance.create(new Provider("demo")).run().passed());
    }
}
