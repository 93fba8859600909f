package za.co.weldedor.nerolandcore.map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A body on the map that is bigger than a place: a star, a planet, a moon,
 * a station. Bodies are placed by orbit rather than by coordinates.
 *
 * @param id            unique body id; its namespace is the body's mod id.
 * @param dimension     the dimension the body belongs to, or {@code null}.
 * @param parent        the body this one orbits, or {@code null} for a root
 *                      like a star; never the body itself.
 * @param orbit         orbital ring, clamped to 0..{@link #MAX_ORBIT}.
 * @param size          relative draw size, clamped to 1..{@link #MAX_SIZE}.
 * @param kind          what sort of body this is.
 * @param icon          the body's own image.
 * @param label         the body's name, or {@code null}.
 * @param visited       whether the body counts as visited.
 */
public record MapBody(
        Identifier id,
        @Nullable ResourceKey<Level> dimension,
        @Nullable Identifier parent,
        int orbit,
        int size,
        Kind kind,
        Identifier icon,
        @Nullable MapLabel label,
        boolean visited) {

    /** The outermost orbit ring. */
    public static final int MAX_ORBIT = 63;
    /** The largest relative draw size. */
    public static final int MAX_SIZE = 16;

    public enum Kind { STAR, PLANET, MOON, STATION, OTHER }

    public MapBody {
        // The other components may be null, as the accessors below declare.
        if (id == null || kind == null || icon == null) {
            throw new IllegalArgumentException(
                    "A map body needs an id, a kind and an icon");
        }
        // A null parent never equals the id, so root bodies pass. Only a body naming itself as its
        // parent is rejected.
        if (id.equals(parent)) {
            throw new IllegalArgumentException("A map body cannot orbit itself");
        }
        // Example: orbit -5 becomes 0 and 100 becomes 63; size 0 becomes 1 and 40 becomes 16.
        orbit = Math.max(0, Math.min(MAX_ORBIT, orbit));
        size = Math.max(1, Math.min(MAX_SIZE, size));
    }

    /**
     * The owning mod is taken from the id's namespace.
     */
    public String modId() { return id.getNamespace(); }

    @Nullable
    public ResourceKey<Level> dimension() {
        return dimension;
    }

    @Nullable
    public Identifier parent() {
        return parent;
    }

    @Nullable
    public MapLabel label() {
        return label;
    }
}
