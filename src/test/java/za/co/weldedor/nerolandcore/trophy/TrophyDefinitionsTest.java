/*
 * Tests TrophyDefinitions, which loads trophy and trophy-collection JSON from a world's datapacks
 * and filters entries by required mods and icon items. It caches the resulting Snapshot per server
 * and reload, and records a TrophyLoadReport of counts and sampled issues. It also tests
 * TrophyDefinition's data codec directly. Each test writes files into a fresh temporary world
 * under data/ttest, clears the static cache, loads through forServer on a new server and compares
 * report() with what it expects. The icon item and presentmod are registered once, so requires_mod
 * naming presentmod passes and any other mod name fails.
 */
package za.co.weldedor.nerolandcore.trophy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.weldedor.nerolandcore.trophy.TrophyLoadReport.Issue;

class TrophyDefinitionsTest {
    /**
     * The smallest valid trophy here; the helpers splice in extra fields by cutting off its final
     * closing brace.
     */
    private static final String GOOD = "{\"icon\":\"ttest:icon\",\"tier\":\"gold\"}";

    @TempDir
    Path world;

    @BeforeAll
    static void registerIcon() {
        Registry.register(BuiltInRegistries.ITEM, id("icon"), new Item(new Item.Properties()));
        // Only this mod id counts as loaded, which lets the tests below tell present and absent
        // mod requirements apart.
        FabricLoader.getInstance().addMod("presentmod");
    }

    @BeforeEach
    void clearCache() {
        TrophyDefinitions.clear();
    }

    @Test
    void datapackLoadReportsGoodMalformedOversizedAndAbsentModFiles() throws IOException {
        // Four files: good needs presentmod and loads; malformed uses a tier the codec rejects;
        // oversized is GOOD plus MAX_FILE_BYTES spaces, so it is over the limit by GOOD.length()
        // bytes; absent needs a mod that is not loaded.
        trophy("good", "{\"icon\":\"ttest:icon\",\"tier\":\"gold\",\"requires_mod\":\"presentmod\"}");
        trophy("malformed", "{\"icon\":\"ttest:icon\",\"tier\":\"platinum\"}");
        trophy("oversized", GOOD + " ".repeat(TrophyDefinitions.MAX_FILE_BYTES));
        trophy("absent", "{\"icon\":\"ttest:icon\",\"tier\":\"gold\",\"requires_mod\":\"absentmod\"}");

        TrophyDefinitions.Snapshot snapshot = TrophyDefinitions.forServer(new MinecraftServer(world));

        assertEquals(Set.of(id("good")), snapshot.trophies().keySet());
        assertEquals(TrophyTier.GOLD, snapshot.trophies().get(id("good")).tier());
        // The absent-mod file is left out without an issue. The two listed issues appear in the
        // order their file paths sort.
        assertEquals(new TrophyLoadReport(1, 0, 1, 0, List.of(
                new Issue(id("weldedor_trophies/malformed.json"), TrophyLoadReport.MALFORMED),
                new Issue(id("weldedor_trophies/oversized.json"), TrophyLoadReport.TOO_LARGE)), 0),
                TrophyDefinitions.report());
    }

    @Test
    void fileSizeBoundaryNonJsonFilesAndIssueSampleCap() throws IOException {
        // The exact file is GOOD without its brace (GOOD.length() - 1 bytes), then MAX_FILE_BYTES
        // - GOOD.length() spaces, then one brace, which adds up to exactly MAX_FILE_BYTES. A file
        // at the limit therefore still loads.
        String exact = GOOD.substring(0, GOOD.length() - 1);
        trophy("exact", exact + " ".repeat(TrophyDefinitions.MAX_FILE_BYTES - GOOD.length()) + "}");
        // A non-JSON file in the trophy directory adds no issue, since the issue count below is
        // exactly the 70 broken files.
        write("weldedor_trophies/notes.txt", "not json");
        // Seventy files holding only an opening brace each give a malformed issue. The report
        // keeps MAX_ISSUES of them as samples, counts 6 as dropped and still gives the full count
        // of 70.
        for (int i = 0; i < 70; i++) {
            trophy("bad" + i, "{");
        }

        TrophyDefinitions.Snapshot snapshot = TrophyDefinitions.forServer(new MinecraftServer(world));

        assertEquals(Set.of(id("exact")), snapshot.trophies().keySet());
        TrophyLoadReport report = TrophyDefinitions.report();
        assertEquals(TrophyLoadReport.MAX_ISSUES, report.issues().size());
        assertEquals(6, report.issuesDropped());
        assertEquals(70, report.issueCount());
    }

    @Test
    void collectionsDropFilteredMembersAndRejectUnknownClashingAndOversized() throws IOException {
        // Trophies a and b are valid. Gone needs absentmod among its mods, and noicon names an
        // unregistered item, so both are filtered out without an issue.
        trophy("a", GOOD);
        trophy("b", GOOD);
        trophy("gone", "{\"icon\":\"ttest:icon\",\"tier\":\"gold\",\"requires_mod\":[\"presentmod\",\"absentmod\"]}");
        trophy("noicon", "{\"icon\":\"ttest:no_such_item\",\"tier\":\"gold\"}");
        // Pair lists a, gone, b, noicon and a again, and names noicon as its trophy. After
        // filtering and removing the repeat it keeps [a, b], and the trophy reference becomes
        // empty.
        collection("pair", "[\"ttest:a\",\"ttest:gone\",\"ttest:b\",\"ttest:noicon\",\"ttest:a\"],"
                + "\"trophy\":\"ttest:noicon\"");
        // After gone is filtered, single is left with one member and is dropped without an issue.
        collection("single", "[\"ttest:a\",\"ttest:gone\"]");
        // Nope names no trophy at all, which gives UNKNOWN_MEMBER. Collections a and gone reuse
        // trophy ids and give ID_CLASH, gone even though its trophy was filtered out. Big has
        // MAX_MEMBERS + 1 members and gives LIMIT. Modded needs absentmod and is dropped without
        // an issue.
        collection("unknown", "[\"ttest:a\",\"ttest:b\",\"ttest:nope\"]");
        collection("a", "[\"ttest:a\",\"ttest:b\"]");
        collection("gone", "[\"ttest:a\",\"ttest:b\"]");
        collection("big", "[" + String.join(",", Collections.nCopies(TrophyDefinitions.MAX_MEMBERS + 1, "\"ttest:a\"")) + "]");
        collection("modded", "[\"ttest:a\",\"ttest:b\"],\"requires_mod\":\"absentmod\"");

        TrophyDefinitions.Snapshot snapshot = TrophyDefinitions.forServer(new MinecraftServer(world));

        assertEquals(Set.of(id("a"), id("b")), snapshot.trophies().keySet());
        assertEquals(Set.of(id("pair")), snapshot.collections().keySet());
        TrophyCollection pair = snapshot.collections().get(id("pair"));
        assertEquals(List.of(id("a"), id("b")), pair.members());
        assertEquals(Optional.empty(), pair.trophy());
        // The title key is built from the collection id as collection.<namespace>.<path>.title.
        assertEquals("collection.ttest.pair.title", pair.title());
        assertEquals(new TrophyLoadReport(2, 1, 2, 1, List.of(
                new Issue(id("weldedor_trophy_collections/a.json"), TrophyLoadReport.ID_CLASH),
                new Issue(id("weldedor_trophy_collections/big.json"), TrophyLoadReport.LIMIT),
                new Issue(id("weldedor_trophy_collections/gone.json"), TrophyLoadReport.ID_CLASH),
                new Issue(id("weldedor_trophy_collections/unknown.json"), TrophyLoadReport.UNKNOWN_MEMBER)), 0),
                TrophyDefinitions.report());
    }

    @Test
    void cacheReloadsOnNewResourceManagerOrServerAndSurvivesFailedListing() throws IOException {
        trophy("first", GOOD);
        MinecraftServer server = new MinecraftServer(world);
        TrophyDefinitions.Snapshot first = TrophyDefinitions.forServer(server);
        trophy("second", GOOD);
        // The same server returns the same cached snapshot, so the file written after the first
        // load stays unseen.
        assertSame(first, TrophyDefinitions.forServer(server));

        // A resource reload makes the next forServer call load again. It picks up second and
        // raises the generation by one.
        server.reloadResources();
        TrophyDefinitions.Snapshot second = TrophyDefinitions.forServer(server);
        assertEquals(Set.of(id("first"), id("second")), second.trophies().keySet());
        assertEquals(first.generation() + 1, second.generation());

        TrophyDefinitions.Lister failing = dir -> {
            throw new UncheckedIOException(new IOException("unreadable"));
        };
        // The same server with a new second key and a lister that throws keeps the last good
        // snapshot and leaves the generation unchanged. A server key never seen before gets
        // Snapshot.EMPTY instead.
        assertSame(second, TrophyDefinitions.cached(server, new Object(), failing, mod -> true, item -> true));
        assertEquals(second.generation(), TrophyDefinitions.generation());
        assertSame(TrophyDefinitions.Snapshot.EMPTY,
                TrophyDefinitions.cached(new Object(), new Object(), failing, mod -> true, item -> true));

        // A new server forces a new snapshot object, even though it loads the same ids.
        TrophyDefinitions.Snapshot other = TrophyDefinitions.forServer(new MinecraftServer(world));
        assertEquals(second.trophies().keySet(), other.trophies().keySet());
        assertNotSame(second, other);
    }

    @Test
    void codecRulesForModListsNumbersIdLengthAndNestedTriggers() {
        // A single requires_mod string becomes a one-item list. Eight entries are accepted and
        // nine rejected, and an empty list or a name with capitals and a space is rejected too.
        assertEquals(List.of("one"), decode(",\"requires_mod\":\"one\"").orElseThrow().requiresMods());
        assertTrue(decode(",\"requires_mod\":[\"a\",\"b\",\"c\",\"d\",\"e\",\"f\",\"g\",\"h\"]").isPresent());
        assertTrue(decode(",\"requires_mod\":[\"a\",\"b\",\"c\",\"d\",\"e\",\"f\",\"g\",\"h\",\"i\"]").isEmpty());
        assertTrue(decode(",\"requires_mod\":[]").isEmpty());
        assertTrue(decode(",\"requires_mod\":\"Bad Mod\"").isEmpty());

        // Order accepts -3.0 as -3 but rejects 2.5, so only whole numbers pass. A coin reward of
        // 10001 is rejected, and a stat at_least of 1.5 is rejected while 4 decodes with the
        // default stat type.
        assertEquals(-3, decode(",\"order\":-3.0").orElseThrow().order());
        assertTrue(decode(",\"order\":2.5").isEmpty());
        assertTrue(decode(",\"reward\":{\"coins\":10001}").isEmpty());
        assertTrue(decode(trigger("\"type\":\"stat\",\"stat\":\"minecraft:jump\",\"at_least\":1.5")).isEmpty());
        assertEquals(new TrophyTrigger.Stat(TrophyTrigger.Stat.DEFAULT_STAT_TYPE, Identifier.parse("minecraft:jump"), 4),
                decode(trigger("\"type\":\"stat\",\"stat\":\"minecraft:jump\",\"at_least\":4"))
                        .orElseThrow().trigger().orElseThrow());

        // The path is MAX_ID_LENGTH minus the six characters of "ttest:", so the full id is
        // exactly MAX_ID_LENGTH long and decodes, while one more character makes decoding fail.
        String path = "a".repeat(TrophyCodecs.MAX_ID_LENGTH - "ttest:".length());
        assertTrue(decode(trigger("\"type\":\"advancement\",\"advancement\":\"ttest:" + path + "\"")).isPresent());
        assertTrue(decode(trigger("\"type\":\"advancement\",\"advancement\":\"ttest:" + path + "a\"")).isEmpty());

        // Nero events decode into the currency, reputation and gate variants, with a negative
        // reputation threshold allowed. A currency threshold of 0 fails, and so does a trigger
        // missing either event or type.
        assertEquals(TrophyTrigger.NeroEvent.ofCurrency(TrophyTrigger.NeroEvent.DEFAULT_CURRENCY, 100),
                decode(trigger("\"type\":\"nero_event\",\"event\":\"currency\",\"at_least\":100"))
                        .orElseThrow().trigger().orElseThrow());
        assertEquals(TrophyTrigger.NeroEvent.ofReputation(id("guild"), -5),
                decode(trigger("\"type\":\"nero_event\",\"event\":\"reputation\",\"faction\":\"ttest:guild\",\"at_least\":-5"))
                        .orElseThrow().trigger().orElseThrow());
        assertEquals(TrophyTrigger.NeroEvent.ofGate(id("door")),
                decode(trigger("\"type\":\"nero_event\",\"event\":\"gate\",\"gate\":\"ttest:door\""))
                        .orElseThrow().trigger().orElseThrow());
        assertTrue(decode(trigger("\"type\":\"nero_event\",\"event\":\"currency\",\"at_least\":0")).isEmpty());
        assertTrue(decode(trigger("\"type\":\"nero_event\",\"at_least\":5")).isEmpty());
        assertTrue(decode(trigger("\"event\":\"currency\",\"at_least\":5")).isEmpty());
    }

    /**
     * Puts extraFields just before GOOD's closing brace and returns the codec result, which is
     * empty whenever decoding fails.
     */
    private static Optional<TrophyDefinition.Data> decode(String extraFields) {
        String json = GOOD.substring(0, GOOD.length() - 1) + extraFields + "}";
        return TrophyDefinition.DATA_CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(json)).result();
    }

    private static String trigger(String fields) {
        return ",\"trigger\":{" + fields + "}";
    }

    private void trophy(String name, String json) throws IOException {
        write(TrophyDefinitions.TROPHY_DIRECTORY + "/" + name + ".json", json);
    }

    private void collection(String name, String membersAndFields) throws IOException {
        // Every collection gets the same icon and trim. The caller's text starts with the members
        // array and may add further fields after a comma inside it.
        write(TrophyDefinitions.COLLECTION_DIRECTORY + "/" + name + ".json",
                "{\"icon\":\"ttest:icon\",\"trim\":\"gold\",\"members\":" + membersAndFields + "}");
    }

    private void write(String path, String content) throws IOException {
        // Every file goes under the ttest namespace of one datapack, so the ids come out as
        // ttest:<name>. The parent directories are created because the temporary world starts
        // empty.
        Path file = world.resolve("datapacks/pack/data/ttest/" + path);
        Files.createDirectories(file.getParent());
        Files.writeString(file, content);
    }

    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath("ttest", path);
    }
}
