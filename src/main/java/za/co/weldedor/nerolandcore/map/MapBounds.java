package za.co.weldedor.nerolandcore.map;

import net.minecraft.core.BlockPos;

/**
 * An inclusive block-coordinate rectangle on the horizontal plane.
 *
 * @param minX the lowest X, inclusive
 * @param minZ the lowest Z, inclusive
 * @param maxX the highest X, inclusive
 * @param maxZ the highest Z, inclusive
 */
public record MapBounds(int minX, int minZ, int maxX, int maxZ) {
    /** The widest a bounds box may be on either axis. */
    public static final int MAX_SPAN = 16384;

    /** Normalise so {@code min <= max} regardless of the corners' order. */
    public MapBounds {
        // Each axis is swapped on its own. (5, 0, 1, 9) becomes (1, 0, 5, 9).
        if (minX > maxX) {
            int t = minX;
            minX = maxX;
            maxX = t;
        }
        if (minZ > maxZ) {
            int t = minZ;
            minZ = maxZ;
            maxZ = t;
        }
    }

    /** The square of blocks {@code radius} out from {@code centre}. */
    public static MapBounds around(BlockPos centre, int radius) {
        return around(centre.getX(), centre.getZ(), radius);
    }

    /**
     * The square of blocks {@code radius} out from {@code (x, z)}, saturated to the int range. A
     * negative radius counts as zero. Computed in longs so the corners cannot overflow.
     */
    public static MapBounds around(int x, int z, int radius) {
        // Because r is a long, x - r is computed in long. around(Integer.MAX_VALUE, 0, 10)
        // saturates maxX instead of wrapping negative.
        long r = Math.max(0, radius);
        return new MapBounds(sat(x - r), sat(z - r), sat(x + r), sat(z + r));
    }

    public boolean contains(int x, int z) {
        return x >= minX && x <= maxX && z >= minZ && z <= maxZ;
    }

    public boolean intersects(MapBounds other) {
        // A null box never intersects. Edges are inclusive, so boxes that share one edge column do
        // intersect.
        return other != null
                && other.minX <= maxX
                && other.maxX >= minX
                && other.minZ <= maxZ
                && other.maxZ >= minZ;
    }

    /**
     * The X of the point of this box nearest to {@code x}.
     */
    public int nearestX(int x) {
        return Math.max(minX, Math.min(maxX, x));
    }

    public int nearestZ(int z) {
        return Math.max(minZ, Math.min(maxZ, z));
    }

    /** The centre. Computed in longs so a full-extent box cannot overflow. */
    public int centreX() {
        // floorDiv rounds down. minX -3 and maxX 0 give -2, where plain division would give -1.
        return (int) Math.floorDiv((long) minX + maxX, 2);
    }

    public int centreZ() {
        return (int) Math.floorDiv((long) minZ + maxZ, 2);
    }

    public long spanX() {
        // The +1 is because both edges are inclusive, so 0..0 spans 1. As a long, a full-int-range
        // span of 2^32 fits.
        return (long) maxX - minX + 1;
    }

    public long spanZ() {
        return (long) maxZ - minZ + 1;
    }

    /**
     * The same bounds, with any axis wider than {@link #MAX_SPAN} recentred and capped to it.
     */
    public MapBounds clampSpan() {
        if (spanX() <= MAX_SPAN && spanZ() <= MAX_SPAN) return this;
        int nMinX = minX, nMaxX = maxX, nMinZ = minZ, nMaxZ = maxZ;
        if (spanX() > MAX_SPAN) {
            long c = centreX();
            // The capped axis keeps exactly MAX_SPAN blocks. With centre 0 it becomes -8192 to
            // 8191.
            nMinX = sat(c - MAX_SPAN / 2);
            nMaxX = sat(c + MAX_SPAN / 2 - 1);
        }
        if (spanZ() > MAX_SPAN) {
            long c = centreZ();
            nMinZ = sat(c - MAX_SPAN / 2);
            nMaxZ = sat(c + MAX_SPAN / 2 - 1);
        }
        return new MapBounds(nMinX, nMinZ, nMaxX, nMaxZ);
    }

    private static int sat(long v) {
        return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, v));
    }
}
