package za.co.weldedor.nerolandcore.map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/**
 * A painted zone on a map layer: a rectangle, a circle, a set of whole
 * chunks, or a polygon. Where a {@link MapMarker} is a point, an area is a
 * region.
 * <p>
 * Each area carries its own {@link MapAreaStyle}; a missing style becomes
 * {@code MapAreaStyle.of(0, 0)}.
 * <p>
 * Every area may optionally carry a height band ({@link #minY} .. {@link #maxY}):
 *
 * <ul>
 *   <li>without a band, {@link #minY} reports {@link Integer#MIN_VALUE} and
 *       {@link #maxY} reports {@link Integer#MAX_VALUE}</li>
 *   <li>{@link #withHeight(int, int)} throws when {@code minY > maxY}</li>
 *   <li>callers gate on {@link #hasHeight}, not on the sentinel values</li>
 * </ul>
 */
public sealed interface MapArea permits
        MapArea.Rect, MapArea.Circle, MapArea.Chunks, MapArea.Polygon {

    /**
     * Identifies the area among others; checked with the layer and dimension by
     * MapMarker.requireItem in every constructor.
     */
    String id();

    Identifier layer();

    ResourceKey<Level> dimension();

    MapAreaStyle style();

    /** The area's block footprint. */
    MapBounds bounds();

    /** Whether this area carries a height band. */
    boolean hasHeight();

    /**
     * Integer.MIN_VALUE when hasHeight is false, so test hasHeight rather than this value.
     */
    int minY();

    int maxY();

    /** A copy of this area with the height band {@code newMinY .. newMaxY}. */
    MapArea withHeight(int newMinY, int newMaxY);

    /** A height band must not be inverted. */
    private static void requireHeight(boolean hasHeight, int minY, int maxY) {
        // Only a real band is checked. Without one, whatever values were passed are replaced by
        // the sentinels afterwards.
        if (hasHeight && minY > maxY) {
            throw new IllegalArgumentException(
                    "A map area's height band needs minY <= maxY");
        }
    }

    /** The height band as a {@code toString} suffix, empty without one. */
    private static String heightText(boolean hasHeight, int minY, int maxY) {
        // Example: a band of 10..64 gives ", y=10..64".
        return hasHeight ? ", y=" + minY + ".." + maxY : "";
    }

    private static MapAreaStyle orDefault(MapAreaStyle style) {
        // A null style becomes MapAreaStyle.of(0, 0), so style() is never null and equals/hashCode
        // can call it directly.
        return style == null ? MapAreaStyle.of(0, 0) : style;
    }

    /**
     * An axis-aligned rectangle. Its corners are put in order through
     * {@link MapBounds}, so an upside-down rectangle is accepted.
     */
    record Rect(String id, Identifier layer, ResourceKey<Level> dimension,
                 MapAreaStyle style, int minX, int minZ, int maxX, int maxZ,
                 boolean hasHeight, int minY, int maxY) implements MapArea {
        public Rect {
            MapMarker.requireItem(id, layer, dimension, "area");
            style = orDefault(style);
            requireHeight(hasHeight, minY, maxY);
            // This runs after requireHeight, so a band-less area ignores whatever minY/maxY it was
            // given. That keeps equality stable: any two band-less areas with the same other
            // fields hold the same sentinels.
            if (!hasHeight) { minY = Integer.MIN_VALUE; maxY = Integer.MAX_VALUE; }
            // Normalise through MapBounds so min/max are always ordered.
            MapBounds b = new MapBounds(minX, minZ, maxX, maxZ);
            minX = b.minX();
            minZ = b.minZ();
            maxX = b.maxX();
            maxZ = b.maxZ();
            requireSpan(b, "rect");
        }

        /** Constructor without a height band. */
        public Rect(String id, Identifier layer, ResourceKey<Level> dimension,
                    MapAreaStyle style, int minX, int minZ, int maxX, int maxZ) {
            this(id, layer, dimension, style, minX, minZ, maxX, maxZ,
                    false, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public MapBounds bounds() {
            return new MapBounds(minX, minZ, maxX, maxZ);
        }

        @Override
        public Rect withHeight(int newMinY, int newMaxY) {
            // This always turns the band on. There is no way back to a band-less copy here, and an
            // inverted band throws in the constructor.
            return new Rect(id, layer, dimension, style, minX, minZ, maxX, maxZ,
                    true, newMinY, newMaxY);
        }
    }

    /**
     * A circle around a centre block; the radius is clamped to
     * 1..{@link #MAX_RADIUS}.
     */
    record Circle(String id, Identifier layer, ResourceKey<Level> dimension,
                   MapAreaStyle style, int centreX, int centreZ, int radius,
                   boolean hasHeight, int minY, int maxY) implements MapArea {
        /** Radius cap in blocks. */
        public static final int MAX_RADIUS = 4096;

        public Circle {
            MapMarker.requireItem(id, layer, dimension, "area");
            style = orDefault(style);
            // Example: a radius of 0 or -3 becomes 1, and 10000 becomes 4096. Circle never calls
            // requireSpan.
            radius = Math.max(1, Math.min(MAX_RADIUS, radius));
            requireHeight(hasHeight, minY, maxY);
            if (!hasHeight) { minY = Integer.MIN_VALUE; maxY = Integer.MAX_VALUE; }
        }

        /** Constructor without a height band. */
        public Circle(String id, Identifier layer, ResourceKey<Level> dimension,
                      MapAreaStyle style, int centreX, int centreZ, int radius) {
            this(id, layer, dimension, style, centreX, centreZ, radius,
                    false, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public MapBounds bounds() {
            return MapBounds.around(centreX, centreZ, radius);
        }

        @Override
        public Circle withHeight(int newMinY, int newMaxY) {
            return new Circle(id, layer, dimension, style, centreX, centreZ, radius,
                    true, newMinY, newMaxY);
        }
    }

    /**
     * Whole chunks, packed one long each (chunk x in the low word, z in
     * the high word).
     */
    record Chunks(String id, Identifier layer, ResourceKey<Level> dimension,
                   MapAreaStyle style, long[] chunks,
                   boolean hasHeight, int minY, int maxY) implements MapArea {
        /** Cap on painted chunks. */
        public static final int MAX_CHUNKS = 1024;

        public Chunks {
            MapMarker.requireItem(id, layer, dimension, "area");
            style = orDefault(style);
            // Null, empty or oversized input is rejected before the copy. Duplicate chunks are
            // kept and count toward the 1024 cap.
            if (chunks == null || chunks.length < 1 || chunks.length > MAX_CHUNKS) {
                throw new IllegalArgumentException(
                        "A chunk area holds 1..1024 chunks");
            }
            // The array is copied before the span check, so the array that was checked is the one
            // stored, and later writes by the caller cannot change it.
            chunks = chunks.clone();
            requireSpan(boundsOf(chunks), "chunk area");
            requireHeight(hasHeight, minY, maxY);
            if (!hasHeight) { minY = Integer.MIN_VALUE; maxY = Integer.MAX_VALUE; }
        }

        /** Constructor without a height band. */
        public Chunks(String id, Identifier layer, ResourceKey<Level> dimension,
                      MapAreaStyle style, long[] chunks) {
            this(id, layer, dimension, style, chunks, false, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public Chunks withHeight(int newMinY, int newMaxY) {
            return new Chunks(id, layer, dimension, style, chunks, true, newMinY, newMaxY);
        }

        /** Pack a chunk coordinate pair into one long (x low, z high). */
        public static long pack(int chunkX, int chunkZ) {
            // The mask stops a negative x from sign-extending into the z half. Example: pack(-1,
            // 2) is 0x00000002FFFFFFFF. Without the mask the result would be -1.
            return (chunkX & 0xFFFFFFFFL) | ((long) chunkZ << 32);
        }

        /**
         * The cast keeps the low 32 bits, which restores x's sign.
         */
        public static int chunkX(long packed) { return (int) packed; }

        /**
         * After the shift, the cast restores z's sign. A signed or unsigned shift gives the same
         * result here.
         */
        public static int chunkZ(long packed) { return (int) (packed >>> 32); }

        /** A defensive copy - the raw array is not the area's to lend out. */
        public long[] chunks() { return chunks.clone(); }

        public int size() { return chunks.length; }

        @Override
        public MapBounds bounds() { return boundsOf(chunks); }

        private static MapBounds boundsOf(long[] packed) {
            // The extremes start inverted so the first chunk sets them. The constructor guarantees
            // at least one chunk.
            int minCx = Integer.MAX_VALUE, minCz = Integer.MAX_VALUE;
            int maxCx = Integer.MIN_VALUE, maxCz = Integer.MIN_VALUE;
            for (long p : packed) {
                minCx = Math.min(minCx, chunkX(p));
                maxCx = Math.max(maxCx, chunkX(p));
                minCz = Math.min(minCz, chunkZ(p));
                maxCz = Math.max(maxCz, chunkZ(p));
            }
            // Each range runs from block 0 of the lowest chunk to block 15 of the highest.
            // Example: chunks -1..0 on x give blocks -16..15.
            return new MapBounds(block(minCx, 0), block(minCz, 0),
                    block(maxCx, 15), block(maxCz, 15));
        }

        /** A block inside a chunk, clamped to the int range. */
        private static int block(int chunk, int offset) {
            // The shift is done in long because chunk << 4 overflows int for chunks beyond about
            // ±134 million. The result is then clamped back into the int range.
            long v = ((long) chunk << 4) + offset;
            return (int) Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, v));
        }

        /** Array-aware value equality. */
        @Override
        public boolean equals(Object o) {
            // A record's generated equals compares arrays by reference, so the chunk array is
            // compared by content here.
            return o instanceof Chunks c
                    && id.equals(c.id) && layer.equals(c.layer)
                    && dimension.equals(c.dimension) && style.equals(c.style)
                    && java.util.Arrays.equals(chunks, c.chunks)
                    && hasHeight == c.hasHeight && minY == c.minY && maxY == c.maxY;
        }

        @Override
        public int hashCode() {
            int h = id.hashCode();
            h = 31 * h + layer.hashCode();
            h = 31 * h + dimension.hashCode();
            h = 31 * h + style.hashCode();
            h = 31 * h + java.util.Arrays.hashCode(chunks);
            // The band only joins the hash when present. Band-less areas always hold the same
            // sentinels, so this stays consistent with equals.
            return hasHeight ? 31 * h + java.util.Objects.hash(minY, maxY) : h;
        }

        @Override
        public String toString() {
            // Prints the chunk count instead of the array.
            return "Chunks[id=" + id + ", layer=" + layer
                    + ", dimension=" + dimension + ", style=" + style
                    + ", chunks=" + chunks.length
                    + heightText(hasHeight, minY, maxY) + "]";
        }
    }

    /**
     * A closed polygon; {@code xz} holds {@code x1, z1, x2, z2, ...}
     * (3 to {@link #MAX_VERTICES} vertices), the last vertex joining back
     * to the first.
     */
    record Polygon(String id, Identifier layer, ResourceKey<Level> dimension,
                    MapAreaStyle style, int[] xz,
                    boolean hasHeight, int minY, int maxY) implements MapArea {
        /** Vertex cap. */
        public static final int MAX_VERTICES = 64;

        public Polygon {
            MapMarker.requireItem(id, layer, dimension, "area");
            style = orDefault(style);
            // The array must hold an even count of 6..128 ints, which is 3..64 x,z pairs.
            if (xz == null || xz.length % 2 != 0 || xz.length < 6
                    || xz.length > MAX_VERTICES * 2) {
                throw new IllegalArgumentException(
                        "A polygon has 3..64 vertices as x,z pairs");
            }
            // Copied for the same reason as in Chunks.
            xz = xz.clone();
            requireSpan(boundsOf(xz), "polygon");
            requireHeight(hasHeight, minY, maxY);
            if (!hasHeight) { minY = Integer.MIN_VALUE; maxY = Integer.MAX_VALUE; }
        }

        /** Constructor without a height band. */
        public Polygon(String id, Identifier layer, ResourceKey<Level> dimension,
                       MapAreaStyle style, int[] xz) {
            this(id, layer, dimension, style, xz, false, Integer.MIN_VALUE, Integer.MAX_VALUE);
        }

        @Override
        public Polygon withHeight(int newMinY, int newMaxY) {
            return new Polygon(id, layer, dimension, style, xz, true, newMinY, newMaxY);
        }

        /** A defensive copy of the vertices. */
        public int[] xz() { return xz.clone(); }

        public int vertices() { return xz.length / 2; }

        @Override
        public MapBounds bounds() { return boundsOf(xz); }

        private static MapBounds boundsOf(int[] v) {
            int minX = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;
            // Steps by pairs; the constructor guarantees the length is even.
            for (int i = 0; i < v.length; i += 2) {
                minX = Math.min(minX, v[i]);     maxX = Math.max(maxX, v[i]);
                minZ = Math.min(minZ, v[i + 1]); maxZ = Math.max(maxZ, v[i + 1]);
            }
            // The box spans the vertex extremes, so a concave polygon's box also takes in the
            // blocks outside its edges.
            return new MapBounds(minX, minZ, maxX, maxZ);
        }

        /** Array-aware value equality. */
        @Override
        public boolean equals(Object o) {
            return o instanceof Polygon p
                    && id.equals(p.id) && layer.equals(p.layer)
                    && dimension.equals(p.dimension) && style.equals(p.style)
                    && java.util.Arrays.equals(xz, p.xz)
                    && hasHeight == p.hasHeight && minY == p.minY && maxY == p.maxY;
        }

        @Override
        public int hashCode() {
            int h = id.hashCode();
            h = 31 * h + layer.hashCode();
            h = 31 * h + dimension.hashCode();
            h = 31 * h + style.hashCode();
            h = 31 * h + java.util.Arrays.hashCode(xz);
            return hasHeight ? 31 * h + java.util.Objects.hash(minY, maxY) : h;
        }

        @Override
        public String toString() {
            return "Polygon[id=" + id + ", layer=" + layer
                    + ", dimension=" + dimension + ", style=" + style
                    + ", vertices=" + vertices()
                    + heightText(hasHeight, minY, maxY) + "]";
        }
    }

    /** Reject areas wider than 16384 blocks on either axis. */
    private static void requireSpan(MapBounds b, String what) {
        // Applied by Rect, Chunks and Polygon to their bounds.
        if (b.spanX() > MapBounds.MAX_SPAN || b.spanZ() > MapBounds.MAX_SPAN) {
            throw new IllegalArgumentException(
                    "A map " + what + " may span at most 16384 blocks per axis");
        }
    }
}
