/*
 * A stateless singleton provider for when nothing else is installed: every call returns false or
 * an empty set, so TrophyApi never records an award or revoke and fires no events.
 */
package za.co.weldedor.nerolandcore.trophy;

import java.util.Set;
import java.util.UUID;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.ApiStatus;

/** The default provider: awards nothing and reports nothing earned. */
@ApiStatus.Internal
public final class NoOpTrophyProvider implements TrophyProvider {
    /**
     * TrophyApi uses an instanceof check on this class to tell the default from a real provider.
     */
    public static final NoOpTrophyProvider INSTANCE = new NoOpTrophyProvider();

    private NoOpTrophyProvider() {}

    @Override public boolean award(MinecraftServer server, UUID player, Identifier trophy, AwardSource source) { return false; }
    @Override public boolean has(MinecraftServer server, UUID player, Identifier trophy) { return false; }
    @Override public Set<Identifier> earned(MinecraftServer server, UUID player) { return Set.of(); }
    @Override public boolean revoke(MinecraftServer server, UUID player, Identifier trophy) { return false; }
}
