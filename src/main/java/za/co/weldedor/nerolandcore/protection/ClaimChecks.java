package za.co.weldedor.nerolandcore.protection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.ApiStatus;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * Server-side registry for the shared claim question.
 *
 * <p>With no provider registered, no block is protected and every player may interact.
 */
public final class ClaimChecks {
    /**
     * Copy-on-write so registration may run while another thread iterates. Each loop sees a stable
     * snapshot.
     */
    private static final List<ClaimCheck> CHECKS = new CopyOnWriteArrayList<>();

    /** Checks that already threw once; each is reported a single time. */
    private static final List<ClaimCheck> REPORTED = new CopyOnWriteArrayList<>();

    private ClaimChecks() {
    }

    public static void register(ClaimCheck check) {
        // Null and already-registered checks are ignored, so registering twice never doubles the
        // calls.
        if (check != null && !CHECKS.contains(check)) CHECKS.add(check);
    }

    public static boolean active() {
        return !CHECKS.isEmpty();
    }

    /** Whether any registered check claims this block. */
    public static boolean isProtected(ServerLevel level, BlockPos pos) {
        // One claim is enough to protect. An empty registry protects nothing.
        for (ClaimCheck check : CHECKS) {
            try {
                if (check.isProtected(level, pos)) return true;
            } catch (RuntimeException failure) {
                // A failing check answers "protected" rather than breaking the caller.
                report(check, failure);
                return true;
            }
        }
        return false;
    }

    /** Whether every registered check lets the player work here. */
    public static boolean mayInteract(ServerPlayer player, ServerLevel level, BlockPos pos) {
        // One refusal denies. An empty registry lets everyone interact.
        for (ClaimCheck check : CHECKS) {
            try {
                if (!check.mayInteract(player, level, pos)) return false;
            } catch (RuntimeException failure) {
                // A failing check denies access.
                report(check, failure);
                return false;
            }
        }
        return true;
    }

    /** Logs a broken provider once instead of on every call. */
    private static void report(ClaimCheck check, RuntimeException failure) {
        // Uses the same equals-based lookup as register's duplicate check.
        if (REPORTED.contains(check)) return;
        REPORTED.add(check);
        WeldedorCoreCommon.LOGGER.warn(
                "[Weldedor Core] Claim check {} failed ({}); treating it as protected",
                check.getClass().getName(), failure.getClass().getName());
    }

    /** Empties the registry again between test cases. */
    @ApiStatus.Internal
    public static void clearForTests() {
        CHECKS.clear();
        REPORTED.clear();
    }
}
