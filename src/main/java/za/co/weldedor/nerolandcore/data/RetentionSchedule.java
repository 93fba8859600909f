package za.co.weldedor.nerolandcore.data;

import java.lang.ref.WeakReference;
import java.util.function.LongSupplier;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.ApiStatus;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.config.CoreConfig;

/**
 * Daily retention housekeeping: expire the tombstones whose owner-hash
 * lifetime has elapsed and, when {@link CoreConfig#DATA_RETENTION_SCHEDULED}
 * is on and a retention window is set, run the inactivity sweep. A newly
 * seen server triggers a run at once.
 */
@ApiStatus.Internal
public final class RetentionSchedule {
    /** Check about once a minute at 20 TPS; the check is cheap and the sweep is daily. */
    static final int CHECK_EVERY_TICKS = 20 * 60;
    static final long INTERVAL_MS = 86_400_000L;

    /** Injectable so the interval is testable without waiting a day. */
    static LongSupplier clock = System::currentTimeMillis;

    private static WeakReference<MinecraftServer> lastServer = new WeakReference<>(null);
    private static long lastRunAt;
    private static int ticks;

    private RetentionSchedule() {}

    public static void onServerTick(MinecraftServer server) {
        if (server == null) {
            return;
        }
        // Servers are compared by identity. The weak reference lets a stopped server be collected,
        // after which any server counts as new.
        boolean newServer = lastServer.get() != server;
        // A new server skips the tick countdown and runs at once.
        if (!newServer && ++ticks < CHECK_EVERY_TICKS) {
            return;
        }
        // The countdown restarts even when no run is due, so checks happen about once a minute.
        ticks = 0;
        long now = clock.getAsLong();
        if (!due(newServer, lastRunAt, now)) {
            return;
        }
        lastServer = new WeakReference<>(server);
        lastRunAt = now;
        run(server);
    }

    /** True for a newly seen server or once a full interval has passed since the last run. */
    static boolean due(boolean newServer, long lastRunAt, long now) {
        // A run at 10:00 is next due at 10:00 the following day. Because checks are once a minute,
        // the actual run can be up to a minute later.
        return newServer || now - lastRunAt >= INTERVAL_MS;
    }

    /**
     * Expiry keeps running even if scheduled sweeps are turned off; only the
     * inactivity sweep depends on the config.
     */
    static void run(MinecraftServer server) {
        int days = CoreConfig.DATA_RETENTION_DAYS.get();
        try {
            var tombstones = ErasureTombstones.get(server);
            // With a 30-day window this prunes against the 365-day floor.
            int expired = tombstones.pruneExpiredOwners(ErasureTombstones.ownerLifetimeDays(days));
            if (expired > 0) {
                // A backup is written only when something actually expired.
                tombstones.backupNow(server);
                WeldedorCoreCommon.LOGGER.info(
                        "[Weldedor Core] Expired {} erasure tombstone(s).", expired);
            }
        } catch (RuntimeException failure) {
            WeldedorCoreCommon.LOGGER.warn(
                    "[Weldedor Core] Erasure tombstone expiry failed ({}).",
                    failure.getClass().getName());
        }
        // Expiry above has already run. The sweep also needs a positive window and scheduling
        // switched on.
        if (days <= 0 || !CoreConfig.DATA_RETENTION_SCHEDULED.get()) {
            return;
        }
        try {
            PlayerDataErasure.PurgeResult result = PlayerDataErasure.purgeInactiveReport(server);
            if (result.failed() > 0) {
                WeldedorCoreCommon.LOGGER.warn(
                        "[Weldedor Core] Scheduled retention sweep: {} purged, {} incomplete (retried at the next sweep).",
                        result.purged(), result.failed());
            }
        } catch (RuntimeException failure) {
            WeldedorCoreCommon.LOGGER.warn(
                    "[Weldedor Core] Scheduled retention sweep failed ({}).",
                    failure.getClass().getName());
        }
    }
}
