package za.co.weldedor.nerolandcore.map;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

/**
 * The player a layer is evaluated for: an id, the server if known, and, while online, the
 * dimension and block position.
 *
 * <p>Online means a position in a level. Offline keeps the server reference but has no
 * position. A viewer may also exist with no server at all.
 */
public final class MapViewer {

    private final UUID id;
    @Nullable private final MinecraftServer server;
    @Nullable private final ResourceKey<Level> dimension;
    @Nullable private final BlockPos position;

    private MapViewer(UUID id, @Nullable MinecraftServer server,
            @Nullable ResourceKey<Level> dimension, @Nullable BlockPos position) {
        if (id == null) {
            throw new IllegalArgumentException("A map viewer needs an id");
        }
        this.id = id;
        this.server = server;
        // Dimension and position are kept only as a pair. If either is missing, both are null, so
        // online() can test position alone and dimension() is present exactly when position() is.
        if (dimension == null || position == null) {
            this.dimension = null;
            this.position = null;
        } else {
            this.dimension = dimension;
            // A copy is stored so that a mutable position passed in cannot move the viewer
            // afterwards.
            this.position = position.immutable();
        }
    }

    /** The viewer standing in the world right now. */
    public static MapViewer of(ServerPlayer player) {
        if (player == null) {
            throw new IllegalArgumentException("A map viewer needs a player");
        }
        // The server comes from the player's current level, along with its dimension and block
        // position.
        return new MapViewer(player.getUUID(), player.level().getServer(),
                player.level().dimension(), player.blockPosition());
    }

    /** A viewer the server knows by id but that has no position in any level. */
    public static MapViewer offline(MinecraftServer server, UUID id) {
        if (server == null) {
            throw new IllegalArgumentException("An offline map viewer needs the server");
        }
        return new MapViewer(id, server, null, null);
    }

    /** A viewer built directly, for driving a layer outside the server lifecycle. */
    @ApiStatus.Internal
    public static MapViewer forTest(UUID id, @Nullable MinecraftServer server,
            @Nullable ResourceKey<Level> dimension, @Nullable BlockPos position) {
        return new MapViewer(id, server, dimension, position);
    }

    public UUID id() {
        return id;
    }

    /** The server this viewer belongs to, or null when there is none. */
    @Nullable
    public MinecraftServer server() {
        return server;
    }

    /** Whether the viewer is in a level right now. */
    public boolean online() {
        return position != null;
    }

    /**
     * This is empty while the viewer is offline.
     */
    public Optional<ResourceKey<Level>> dimension() {
        return Optional.ofNullable(dimension);
    }

    public Optional<BlockPos> position() {
        return Optional.ofNullable(position);
    }

    /**
     * Whether the viewer stands within {@code radius} of a point, in the given level. An
     * offline viewer has no position and is therefore never within anything.
     */
    public boolean within(ResourceKey<Level> otherDimension, int x, int z, int radius) {
        // A negative radius never matches. An offline viewer's dimension is null, so it fails here
        // as well.
        if (position == null || otherDimension == null || radius < 0
                || !otherDimension.equals(dimension)) {
            return false;
        }
        // Differences are taken in long so that they cannot overflow int. Squared distances are
        // compared to avoid a square root. With dx 3, dz 4 and radius 5, 25 <= 25, so the boundary
        // counts as within. Only x and z are compared, not height.
        long dx = (long) x - position.getX();
        long dz = (long) z - position.getZ();
        long r = radius;
        return dx * dx + dz * dz <= r * r;
    }

    /**
     * Whether the viewer stands within {@code radius} of a region, in the given level,
     * measured to the region's nearest point.
     */
    public boolean within(ResourceKey<Level> otherDimension, MapBounds region, int radius) {
        // The position is checked first because an offline viewer has none to measure from. The
        // point tested is the region's point nearest the viewer.
        return position != null && region != null
                && within(otherDimension, region.nearestX(position.getX()),
                        region.nearestZ(position.getZ()), radius);
    }

    @Override
    public String toString() {
        // Only the online state is shown, not the id or the position.
        return online() ? "MapViewer[online]" : "MapViewer[offline]";
    }
}
