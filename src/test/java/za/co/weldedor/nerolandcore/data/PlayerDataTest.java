/*
 * Covers per-player data export, erasure tombstones and the scheduled retention run against a temp
 * world through the test MinecraftServer. Exporters, the tombstone clock, the trophy provider and
 * CoreConfig are static, so reset() restores each one after every test. Persistence is checked by
 * saving through SavedDataCompat and then opening a new MinecraftServer on the same world path,
 * which has to read the data back from disk.
 */
package za.co.weldedor.nerolandcore.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.weldedor.nerolandcore.config.CoreConfig;
import za.co.weldedor.nerolandcore.trophy.AwardSource;
import za.co.weldedor.nerolandcore.trophy.TrophyApi;
import za.co.weldedor.nerolandcore.trophy.TrophyEvents;
import za.co.weldedor.nerolandcore.trophy.TrophyProvider;

class PlayerDataTest {
    /**
     * One day in milliseconds, used to age player files and to shift the tombstone clock.
     */
    private static final long DAY = 86_400_000L;

    @TempDir
    Path world;

    private final UUID alice = UUID.randomUUID();

    @AfterEach
    void reset() {
        PlayerDataExport.clearForTests();
        ErasureTombstones.clock = System::currentTimeMillis;
        TrophyApi.setProvider(null);
        CoreConfig.load(world.resolve("absent"));
    }

    private static void save(MinecraftServer server) {
        SavedDataCompat.saveNow(server.overworld());
    }

    @Test
    void exportCollectsEachModAndKeepsAFailingExporterToItself() {
        MinecraftServer server = new MinecraftServer(world);
        JsonObject section = new JsonObject();
        section.addProperty("coins", 12);
        // bank answers only for alice. For any other player it returns null, and bank is then
        // listed under nothingStored instead of mods.
        PlayerDataExport.register("bank", (s, player) -> player.equals(alice) ? section : null);
        // broken throws, yet export still returns a document holding bank's section, with broken
        // named under failed.
        PlayerDataExport.register("broken", (s, player) -> {
            throw new IllegalStateException("db down");
        });

        JsonObject doc = PlayerDataExport.export(server, alice);
        assertEquals(section, doc.getAsJsonObject("mods").get("bank"));
        assertEquals(new JsonPrimitive("broken"), doc.getAsJsonArray("failed").get(0));
        assertEquals(new JsonPrimitive(false), doc.get("erased"));
        assertTrue(PlayerDataExport.export(server, UUID.randomUUID()).getAsJsonArray("nothingStored").contains(new JsonPrimitive("bank")));

        ErasureTombstones.get(server).markOwner(alice);
        assertEquals(new JsonPrimitive(true), PlayerDataExport.export(server, alice).get("erased"));
    }

    @Test
    void tombstonesSurviveASaveAndExpireAfterTheirLifetime() {
        MinecraftServer server = new MinecraftServer(world);
        ErasureTombstones tombstones = ErasureTombstones.get(server);
        tombstones.markOwner(alice);
        // The loop is inclusive, marking MAX_TOMBSTONES + 1 entities, one over the cap, so the
        // oldest, UUID(0, 0), is evicted. count() then adds alice's owner entry to the
        // MAX_TOMBSTONES entities left, giving MAX_TOMBSTONES + 1.
        for (int i = 0; i <= ErasureTombstones.MAX_TOMBSTONES; i++) tombstones.markEntity(new UUID(0, i));
        save(server);

        ErasureTombstones loaded = ErasureTombstones.get(new MinecraftServer(world));
        assertTrue(loaded.isOwnerErased(alice));
        assertFalse(loaded.isEntityMarked(new UUID(0, 0)), "the oldest entity fell to the cap");
        assertTrue(loaded.isEntityMarked(new UUID(0, ErasureTombstones.MAX_TOMBSTONES)));
        assertEquals(ErasureTombstones.MAX_TOMBSTONES + 1, loaded.count());

        // Moving the clock 366 days ahead makes alice read as not erased even before pruning.
        // Pruning with a 30-day lifetime removes exactly that one entry, and with no owner left
        // hasSalt() reads false.
        ErasureTombstones.clock = () -> System.currentTimeMillis() + 366 * DAY;
        assertFalse(loaded.isOwnerErased(alice));
        assertEquals(1, loaded.pruneExpiredOwners(ErasureTombstones.ownerLifetimeDays(30)));
        assertFalse(loaded.hasSalt());
    }

    @Test
    void anUnreadableFileIsRestoredFromItsBackupOrStartsFresh() throws IOException {
        MinecraftServer server = new MinecraftServer(world);
        ErasureTombstones.get(server).markOwner(alice);
        // The backup is taken after alice is marked. When three junk bytes replace the main file,
        // a new server restores alice from the backup; once the backup is deleted too, the store
        // starts empty.
        ErasureTombstones.get(server).backupNow(server);
        save(server);
        Path file = world.resolve("data/nerolandcore/erasure_tombstones.dat");
        Files.write(file, new byte[] {1, 2, 3});

        assertTrue(ErasureTombstones.get(new MinecraftServer(world)).isOwnerErased(alice));

        Files.write(file, new byte[] {1, 2, 3});
        Files.delete(world.resolve("data/nerolandcore_erasure_tombstones_backup.dat"));
        assertEquals(0, ErasureTombstones.get(new MinecraftServer(world)).count());
    }

    @Test
    void theDailyRunExpiresOldTombstonesAndErasesInactivePlayers() throws IOException {
        // Retention is set to 30 days and scheduled, so the tick below runs the purge.
        Files.writeString(world.resolve("settings.properties"), "data_retention_days=30\ndata_retention_scheduled=true\n");
        CoreConfig.load(world.resolve("settings.properties"));
        UUID gone = UUID.randomUUID();
        UUID refusing = UUID.randomUUID();
        UUID broken = UUID.randomUUID();
        UUID active = UUID.randomUUID();
        UUID longErased = UUID.randomUUID();
        Path players = Files.createDirectories(world.resolve("playerdata"));
        // Every player file except active's is dated 40 days back, past the 30-day limit.
        for (UUID id : new UUID[] {gone, refusing, broken, active}) {
            Path file = Files.writeString(players.resolve(id + ".dat"), "player");
            if (id != active) Files.setLastModifiedTime(file, FileTime.fromMillis(System.currentTimeMillis() - 40 * DAY));
        }
        Identifier badge = Identifier.fromNamespaceAndPath("ttest", "badge");
        // Each player holds one badge. revoke throws for broken, refuses for refusing and succeeds
        // otherwise, so the three inactive players take three different paths.
        TrophyApi.setProvider(new TrophyProvider() {
            @Override public boolean award(MinecraftServer s, UUID p, Identifier t, AwardSource source) { return false; }
            @Override public boolean has(MinecraftServer s, UUID p, Identifier t) { return true; }
            @Override public Set<Identifier> earned(MinecraftServer s, UUID p) { return Set.of(badge); }
            @Override public boolean revoke(MinecraftServer s, UUID p, Identifier t) {
                if (p.equals(broken)) throw new IllegalStateException("storage offline");
                return !p.equals(refusing);
            }
        });
        List<UUID> erased = new ArrayList<>();
        TrophyEvents.onRecordErased(e -> erased.add(e.player()));
        MinecraftServer server = new MinecraftServer(world);
        // longErased is tombstoned 400 days in the past, then the clock is restored, so that entry
        // is already expired when the run starts.
        ErasureTombstones.clock = () -> System.currentTimeMillis() - 400 * DAY;
        ErasureTombstones.get(server).markOwner(longErased);
        ErasureTombstones.clock = System::currentTimeMillis;

        // One tick performs the whole daily run: expiring old tombstones and erasing inactive
        // players.
        RetentionSchedule.onServerTick(server);

        ErasureTombstones tombstones = ErasureTombstones.get(server);
        assertTrue(tombstones.isOwnerErased(gone));
        assertTrue(tombstones.isOwnerErased(refusing), "a refused revocation is optional and does not stop erasure");
        assertFalse(tombstones.isOwnerErased(broken), "an erasure that throws is retried, not tombstoned");
        // Record-erased events fire only for the two players that were actually erased.
        assertEquals(Set.of(gone, refusing), Set.copyOf(erased));
        assertFalse(tombstones.isOwnerErased(active));
        // The two are gone and refusing: longErased expired, and broken was not tombstoned.
        assertEquals(2, tombstones.count(), "the 400-day-old tombstone expired");
        // broken is still inactive and unerased, so a later purge report still finds it and
        // returns PurgeResult(0, 1).
        assertEquals(new PlayerDataErasure.PurgeResult(0, 1), PlayerDataErasure.purgeInactiveReport(server));
    }
}
