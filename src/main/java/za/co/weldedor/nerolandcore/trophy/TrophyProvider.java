package za.co.weldedor.nerolandcore.trophy;

import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

/**
 * Storage behind {@link TrophyApi}.
 */
public interface TrophyProvider {

    /** Award {@code trophy} to {@code player}. */
    boolean award(MinecraftServer server, UUID player, Identifier trophy, AwardSource source);

    /** True when {@code player} holds {@code trophy}. */
    boolean has(MinecraftServer server, UUID player, Identifier trophy);

    /** Trophy ids held by {@code player}. */
    Set<Identifier> earned(MinecraftServer server, UUID player);

    /**
     * Take a trophy away.
     *
     * <p>Defaults to false for providers that cannot revoke. A provider that supports removal
     * overrides this.
     */
    default boolean revoke(MinecraftServer server, UUID player, Identifier trophy) {
        // False means nothing was removed, so callers must treat revocation as optional.
        return false;
    }
}
