/*
 * Boots the mod end to end through NeoForgeLauncher on a temporary world and checks what the
 * running server exposes. A datapack trophy and a tombstone file are written first, then the
 * server is started. Its registries, the battery's energy capability and the trophy award command
 * are exercised, and a single tick runs last. The order matters: the tombstone file is read at
 * start, so it must exist before start(), and the retention check needs tick() to come after the
 * count of 1 has been asserted.
 */
package launcher;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.weldedor.nerolandcore.data.ErasureTombstones;
import za.co.weldedor.nerolandcore.ore.CoreOres;
import za.co.weldedor.nerolandcore.platform.NeoForgeEnergyLookup;
import za.co.weldedor.nerolandcore.registry.ModBlocks;
import za.co.weldedor.nerolandcore.trophy.AwardSource;
import za.co.weldedor.nerolandcore.trophy.TrophyApi;
import za.co.weldedor.nerolandcore.trophy.TrophyProvider;

class NeoForgeLauncherTest {
    @TempDir
    Path world;

    @Test
    void theEntryClassStartsTheModOnTheHost() throws IOException {
        // The trophy definition goes into the temp world's datapacks before start, so ttest:first
        // is known when the award command later names it.
        Path trophies = Files.createDirectories(world.resolve("datapacks/test/data/ttest/weldedor_trophies"));
        Files.writeString(trophies.resolve("first.json"), "{\"icon\": \"nerolandcore:raw_nerosium\", \"tier\": \"bronze\"}");
        Set<String> awarded = new HashSet<>();
        // Replaces the trophy backend so that award succeeds only for AwardSource.COMMAND. Set.add
        // returns false for a repeated "player trophy" key, so a second award of the same trophy
        // reports failure.
        TrophyApi.setProvider(new TrophyProvider() {
            @Override public boolean award(MinecraftServer s, UUID p, Identifier t, AwardSource source) {
                return source == AwardSource.COMMAND && awarded.add(p + " " + t);
            }
            @Override public boolean has(MinecraftServer s, UUID p, Identifier t) { return awarded.contains(p + " " + t); }
            @Override public Set<Identifier> earned(MinecraftServer s, UUID p) { return Set.of(); }
        });

        // The tombstone store is nested under a "data" compound with a salt and an owners list. It
        // is written compressed at the path the store reads on start.
        CompoundTag old = new CompoundTag(Map.of("id", new StringTag("0123"), "at", NumericTag.of(1000L)));
        CompoundTag store = new CompoundTag(Map.of("salt", new StringTag("abc"), "owners", new ListTag(List.of(old))));
        NbtIo.writeCompressed(new CompoundTag(Map.of("data", store)), world.resolve("data/nerolandcore/erasure_tombstones.dat"));

        MinecraftServer server = NeoForgeLauncher.start(world, false);
        assertEquals(1, ErasureTombstones.get(server).count());

        assertTrue(BuiltInRegistries.BLOCK.containsKey(Identifier.fromNamespaceAndPath("nerolandcore", "ore_reclaimer")));
        // nerospace:nerosium_ore resolves to the same block object as CoreOres.NEROSIUM_ORE, so
        // the ore is registered under the nerospace namespace rather than nerolandcore.
        assertSame(CoreOres.NEROSIUM_ORE.get(), BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("nerospace", "nerosium_ore")));
        BlockPos battery = new BlockPos(0, 64, 0);
        server.overworld().setBlockAndUpdate(battery, ModBlocks.BATTERY.get().defaultBlockState());
        // A real (non-simulated) insert of 100 through the top face returns 100. That shows the
        // battery exposes the energy capability on that side and has room for all of it.
        assertEquals(100, server.overworld().getCapability(NeoForgeEnergyLookup.ENERGY, battery, Direction.UP).insert(100, false));

        // The launcher's own player has to be an operator here, since the award it issues succeeds
        // while the same command from a freshly placed guest does not.
        ServerPlayer dev = server.getPlayerList().getPlayerByName(NeoForgeLauncher.PLAYER);
        // The first command carries a leading slash and the second does not; both run as commands.
        // Each reply lands in receivedMessages in order, so index 0 holds the success and index 1
        // the duplicate's failure.
        server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), "/nerolandcore trophy award Dev ttest:first");
        assertTrue(TrophyApi.has(server, dev.getUUID(), Identifier.fromNamespaceAndPath("ttest", "first")));
        assertEquals("commands.nerolandcore.trophy.award.success", ((MutableComponent) dev.receivedMessages().get(0)).getKey());
        server.getCommands().performPrefixedCommand(dev.createCommandSourceStack(), "nerolandcore trophy award Dev ttest:first");
        assertEquals("commands.nerolandcore.trophy.award.failed", ((MutableComponent) dev.receivedMessages().get(1)).getKey());
        ServerPlayer guest = new ServerPlayer(server.overworld(), UUID.randomUUID(), "Guest");
        server.getPlayerList().placeNewPlayer(guest);
        server.getCommands().performPrefixedCommand(guest.createCommandSourceStack(), "nerolandcore trophy award Guest ttest:first");
        assertFalse(TrophyApi.has(server, guest.getUUID(), Identifier.fromNamespaceAndPath("ttest", "first")), "operators only");

        // Besides expiring the stored entry, the retention run writes a backup at
        // data/nerolandcore_erasure_tombstones_backup.dat.
        NeoForgeLauncher.tick(server);
        assertEquals(0, ErasureTombstones.get(server).count(), "the first tick ran the retention schedule");
        assertTrue(Files.exists(world.resolve("data/nerolandcore_erasure_tombstones_backup.dat")));
    }
}
