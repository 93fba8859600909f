package za.co.weldedor.nerolandcore.data;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.config.CoreConfig;
import za.co.weldedor.nerolandcore.trophy.TrophyApi;
import za.co.weldedor.nerolandcore.trophy.TrophyEvents;

/**
 * Erases the mod data of players who have been away longer than the retention window: their
 * trophies are revoked where the provider can, and they are tombstoned as erased owners.
 */
public final class PlayerDataErasure {
    private static final long MILLIS_PER_DAY = 86_400_000L;

    /** How many inactive players one sweep erased, and how many it could not. */
    public record PurgeResult(int purged, int failed) {
    }

    private PlayerDataErasure() {
    }

    /**
     * Erases every player whose saved player file is older than {@link CoreConfig#DATA_RETENTION_DAYS}
     * and who is not erased already. An erasure that throws is not tombstoned, so the next sweep retries it.
     */
    public static PurgeResult purgeInactiveReport(MinecraftServer server) {
        int days = CoreConfig.DATA_RETENTION_DAYS.get();
        if (days <= 0) {
            return new PurgeResult(0, 0);
        }
        long cutoff = ErasureTombstones.clock.getAsLong() - days * MILLIS_PER_DAY;
        ErasureTombstones tombstones = ErasureTombstones.get(server);
        int purged = 0;
        int failed = 0;
        for (Path file : playerFiles(server)) {
            String name = file.getFileName().toString();
            UUID player;
            try {
                player = UUID.fromString(name.substring(0, name.length() - ".dat".length()));
                if (Files.getLastModifiedTime(file).toMillis() >= cutoff || tombstones.isOwnerErased(player)) {
                    continue;
                }
            } catch (IllegalArgumentException | IOException notAPlayer) {
                continue;
            }
            try {
                erase(server, player);
                tombstones.markOwner(player);
                purged++;
            } catch (RuntimeException failure) {
                failed++;
                WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Could not erase the data of {} ({}).",
                        player, failure.getClass().getName());
            }
        }
        return new PurgeResult(purged, failed);
    }

    /** Asks to revoke every trophy the player holds; revocation is optional, so a refusal does not fail it. */
    private static void erase(MinecraftServer server, UUID player) {
        for (Identifier trophy : List.copyOf(TrophyApi.earned(server, player))) {
            TrophyApi.revoke(server, player, trophy);
        }
        TrophyEvents.fireRecordErased(new TrophyEvents.RecordErased(player));
    }

    private static List<Path> playerFiles(MinecraftServer server) {
        Path dir = server.getWorldPath(LevelResource.PLAYER_DATA_DIR);
        if (!Files.isDirectory(dir)) {
            return List.of();
        }
        try (Stream<Path> files = Files.list(dir)) {
            return files.filter(f -> f.getFileName().toString().endsWith(".dat")).sorted().toList();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
