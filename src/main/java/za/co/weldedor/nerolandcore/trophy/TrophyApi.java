/*
 * A static facade over one swappable TrophyProvider, which starts as the no-op default. Award,
 * revoke, has and earned first check they run on the server thread. An award also requires the
 * trophy to be defined in the server's current definition snapshot. Awarded and Revoked events
 * fire only after the provider confirms the change.
 */
package za.co.weldedor.nerolandcore.trophy;

import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * Static entry point for trophies. Definitions are resolved at call time against
 * {@link TrophyDefinitions}; per-player state lives in the current provider.
 */
public final class TrophyApi {
    /**
     * Volatile, so a provider set on one thread is seen by readers on the server thread.
     */
    private static volatile TrophyProvider provider = NoOpTrophyProvider.INSTANCE;

    private TrophyApi() {}

    /** Null restores the default {@link NoOpTrophyProvider#INSTANCE}. */
    public static void setProvider(TrophyProvider newProvider) {
        TrophyProvider next = newProvider == null ? NoOpTrophyProvider.INSTANCE : newProvider;
        TrophyProvider current = provider;
        // Only one real provider replacing a different real provider logs a warning; installing
        // over the default, resetting to it, or setting the same instance again is silent.
        if (!(current instanceof NoOpTrophyProvider)
                && !(next instanceof NoOpTrophyProvider)
                && current != next) {
            WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Trophy provider {} replaced by {}.",
                    current.getClass().getName(), next.getClass().getName());
        }
        provider = next;
    }

    public static TrophyProvider provider() { return provider; }

    /** True iff something other than the inert default backs this API. */
    public static boolean hasRealProvider() { return !(provider instanceof NoOpTrophyProvider); }

    public static TrophyDefinitions.Snapshot definitions(MinecraftServer server) {
        return TrophyDefinitions.forServer(server);
    }

    public static Optional<TrophyDefinition> definition(MinecraftServer server, Identifier trophy) {
        return definitions(server).trophy(trophy);
    }

    public static boolean award(ServerPlayer player, Identifier trophy) {
        MinecraftServer server = player.level().getServer();
        // A player whose level has no server gets false.
        return server != null && award(server, player.getUUID(), trophy, AwardSource.API);
    }

    public static boolean award(MinecraftServer server, UUID player, Identifier trophy) {
        return award(server, player, trophy, AwardSource.API);
    }

    public static boolean award(MinecraftServer server, UUID player, Identifier trophy, AwardSource source) {
        if (!onServerThread(server)) return false;
        // An off-thread call returns false before any definitions are looked up.
        return award(definitions(server), server, player, trophy, source);
    }

    public static boolean revoke(MinecraftServer server, UUID player, Identifier trophy) {
        // Revoke does not consult definitions, so a trophy no longer defined can still be revoked.
        if (!onServerThread(server) || player == null || trophy == null) return false;
        if (!provider.revoke(server, player, trophy)) return false;
        TrophyEvents.fireRevoked(new TrophyEvents.Revoked(player, trophy));
        return true;
    }

    public static boolean has(MinecraftServer server, UUID player, Identifier trophy) {
        return onServerThread(server) && provider.has(server, player, trophy);
    }

    public static Set<Identifier> earned(MinecraftServer server, UUID player) {
        // Off the server thread this gives an empty set rather than the provider's state.
        return onServerThread(server) ? provider.earned(server, player) : Set.of();
    }

    /** Awards a defined trophy; returns whether the provider recorded it. */
    static boolean award(TrophyDefinitions.Snapshot definitions, MinecraftServer server, UUID player,
                         Identifier trophy, AwardSource source) {
        if (player == null || trophy == null) return false;
        // An undefined trophy returns false without reaching the provider.
        TrophyDefinition definition = definitions.trophies().get(trophy);
        if (definition == null) return false;
        // A null source becomes API, matching the overloads without a source.
        AwardSource resolved = source == null ? AwardSource.API : source;
        if (!provider.award(server, player, trophy, resolved)) return false;
        TrophyEvents.fireAwarded(new TrophyEvents.Awarded(player, trophy, definition.tier(), resolved));
        return true;
    }

    /** Provider state is server-owned; calls from other threads are ignored. */
    private static boolean onServerThread(MinecraftServer server) {
        // The server must be non-null here; a null server throws NullPointerException.
        if (server.isSameThread()) return true;
        WeldedorCoreCommon.LOGGER.debug("[Weldedor Core] TrophyApi called off the server thread; ignored.");
        return false;
    }
}
