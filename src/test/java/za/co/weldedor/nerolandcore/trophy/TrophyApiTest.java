/*
 * Tests TrophyApi as a front for a pluggable TrophyProvider. Award, has, earned and revoke are
 * passed on to the provider, and Awarded or Revoked events fire only when the provider reports a
 * change. Calls made off the server thread get false or an empty set and do not reach the
 * provider. Before each test a trophy file for apitest:medal with tier silver is written into a
 * temporary world, cached definitions are cleared, a server is built on that world and a fresh
 * MapProvider is installed. The provider is unset after each test.
 */
package za.co.weldedor.nerolandcore.trophy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrophyApiTest {
    /**
     * Filled by the two listeners added once for the whole class, and emptied in setUp so each
     * test sees only its own events.
     */
    private static final List<Object> EVENTS = new CopyOnWriteArrayList<>();
    private static final Identifier MEDAL = Identifier.fromNamespaceAndPath("apitest", "medal");
    /**
     * No datapack file defines this id, so awarding it fails before the provider is called.
     */
    private static final Identifier UNDEFINED = Identifier.fromNamespaceAndPath("apitest", "undefined");
    private static final UUID PLAYER = UUID.randomUUID();

    @TempDir
    Path world;
    private MinecraftServer server;
    private final MapProvider provider = new MapProvider();

    @BeforeAll
    static void registerIconAndListeners() {
        // Makes the icon named in medal.json exist; it is done once because the item registry is
        // global.
        Registry.register(BuiltInRegistries.ITEM, Identifier.fromNamespaceAndPath("apitest", "icon"), new Item(new Item.Properties()));
        TrophyEvents.onAwarded(EVENTS::add);
        TrophyEvents.onRevoked(EVENTS::add);
    }

    @BeforeEach
    void setUp() throws IOException {
        // The file has to exist before the definitions cache is cleared and the server is built,
        // so the new server loads the medal.
        Path file = world.resolve("datapacks/pack/data/apitest/weldedor_trophies/medal.json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"icon\":\"apitest:icon\",\"tier\":\"silver\"}");
        TrophyDefinitions.clear();
        server = new MinecraftServer(world);
        TrophyApi.setProvider(provider);
        EVENTS.clear();
    }

    @AfterEach
    void resetProvider() {
        // Unset after each test so this test's provider is not seen by later tests or classes.
        TrophyApi.setProvider(null);
    }

    @Test
    void awardHasEarnedRevokeThroughProviderWithEvents() {
        ServerPlayer player = new ServerPlayer(server.overworld(), PLAYER);

        // This overload takes a ServerPlayer. The recorded event shows source API, and tier SILVER
        // taken from the JSON.
        assertTrue(TrophyApi.award(player, MEDAL));
        assertTrue(TrophyApi.has(server, PLAYER, MEDAL));
        assertEquals(Set.of(MEDAL), TrophyApi.earned(server, PLAYER));
        assertTrue(TrophyApi.revoke(server, PLAYER, MEDAL));
        assertFalse(TrophyApi.has(server, PLAYER, MEDAL));

        assertEquals(List.of(
                new TrophyEvents.Awarded(PLAYER, MEDAL, TrophyTier.SILVER, AwardSource.API),
                new TrophyEvents.Revoked(PLAYER, MEDAL)), EVENTS);
    }

    @Test
    void refusedAwardsAndRevokesFireNoEvent() {
        // An undefined trophy is refused without calling the provider, which is why its awards
        // list stays empty.
        assertFalse(TrophyApi.award(server, PLAYER, UNDEFINED));
        assertTrue(provider.awards.isEmpty());

        // With refuse set the provider answers false to both award and revoke, so TrophyApi fires
        // no event for either.
        provider.refuse = true;
        assertFalse(TrophyApi.award(server, PLAYER, MEDAL, AwardSource.COMMAND));
        assertFalse(TrophyApi.revoke(server, PLAYER, MEDAL));
        assertEquals(List.of(), EVENTS);

        provider.refuse = false;
        // A null source reaches the provider as AwardSource.API.
        assertTrue(TrophyApi.award(server, PLAYER, MEDAL, null));
        assertEquals(AwardSource.API, provider.awards.getLast());
        // UNDEFINED is placed directly in the provider's data. Revoking it still succeeds and
        // fires Revoked, so revoke does not need a loaded definition the way award does.
        provider.held.computeIfAbsent(PLAYER, p -> new HashSet<>()).add(UNDEFINED);
        assertTrue(TrophyApi.revoke(server, PLAYER, UNDEFINED));
        assertEquals(List.of(
                new TrophyEvents.Awarded(PLAYER, MEDAL, TrophyTier.SILVER, AwardSource.API),
                new TrophyEvents.Revoked(PLAYER, UNDEFINED)), EVENTS);
    }

    @Test
    void callsOffTheServerThreadAreIgnored() throws InterruptedException {
        // This award succeeds on the test's own thread, so the failures that follow come from the
        // change of thread and not from the trophy.
        assertTrue(TrophyApi.award(server, PLAYER, MEDAL));
        EVENTS.clear();
        // A plain list is enough because it is only read after join, which makes the other
        // thread's writes visible.
        List<Object> results = new ArrayList<>();
        Thread other = new Thread(() -> {
            results.add(TrophyApi.award(server, PLAYER, MEDAL, AwardSource.LIVE));
            results.add(TrophyApi.has(server, PLAYER, MEDAL));
            results.add(TrophyApi.earned(server, PLAYER));
            results.add(TrophyApi.revoke(server, PLAYER, MEDAL));
        });
        other.start();
        other.join();

        // Off-thread calls return false, false, an empty set and false. The has call answers false
        // even though the medal is held.
        assertEquals(List.of(false, false, Set.of(), false), results);
        // The provider recorded only the first, on-thread award, and the medal is still held, so
        // neither the off-thread award nor the revoke reached it.
        assertEquals(List.of(AwardSource.API), provider.awards);
        assertTrue(TrophyApi.has(server, PLAYER, MEDAL));
        assertEquals(List.of(), EVENTS);
    }

    @Test
    void throwingListenerDoesNotStopLaterListeners() {
        List<TrophyEvents.Awarded> later = new ArrayList<>();
        // The throwing listener is registered before the recording one. The award still returns
        // true and each later listener gets exactly one event.
        TrophyEvents.onAwarded(event -> {
            throw new IllegalStateException("broken listener");
        });
        TrophyEvents.onAwarded(later::add);

        assertTrue(TrophyApi.award(server, PLAYER, MEDAL));
        assertEquals(1, later.size());
        assertEquals(1, EVENTS.size());
    }

    /**
     * Keeps trophies in a map of player to set. Award records its source even when the trophy is
     * already held, but returns true only when the trophy is newly added, so a second award of
     * MEDAL logs API again and returns false. The refuse flag blocks both award and revoke.
     */
    private static final class MapProvider implements TrophyProvider {
        final Map<UUID, Set<Identifier>> held = new HashMap<>();
        final List<AwardSource> awards = new ArrayList<>();
        boolean refuse;

        @Override
        public boolean award(MinecraftServer server, UUID player, Identifier trophy, AwardSource source) {
            if (refuse) return false;
            awards.add(source);
            return held.computeIfAbsent(player, p -> new HashSet<>()).add(trophy);
        }

        @Override
        public boolean has(MinecraftServer server, UUID player, Identifier trophy) {
            return held.getOrDefault(player, Set.of()).contains(trophy);
        }

        @Override
        public Set<Identifier> earned(MinecraftServer server, UUID player) {
            return Set.copyOf(held.getOrDefault(player, Set.of()));
        }

        @Override
        public boolean revoke(MinecraftServer server, UUID player, Identifier trophy) {
            // For a player with no entry, the remove runs on a throwaway empty set and returns
            // false.
            return !refuse && held.getOrDefault(player, new HashSet<>()).remove(trophy);
        }
    }
}
