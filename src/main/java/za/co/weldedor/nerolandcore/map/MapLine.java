package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * One polyline drawn in a declared {@linkplain MapLayerInfo layer} - a trade
 * route, a postal run, a patrol path, a leyline.
 * <p>
 * The geometry is flat {@code x,z} block pairs ({@code xz[0],xz[1]} is point 0).
 * Rules enforced here: 2-64 points, every axis span 16384 blocks or less. The
 * stored array is a defensive clone, so the record is immutable in fact.
 * <p>
 * {@link #flow()} defaults to {@link MapFlow#IDLE} when none is given.
 */
public record MapLine(
        String id,
        Identifier layer,
        ResourceKey<Level> dimension,
        int[] xz,
        boolean directed,
        MapFlow flow,
        @Nullable MapLabel label,
        int argb,
        List<MapLabel> details) {

    /** Polyline point ceiling. */
    public static final int MAX_POINTS = 64;

    public MapLine {
        MapMarker.requireItem(id, layer, dimension, "line");
        // Needs an even length from 4 to 128, that is 2 to 64 x,z pairs. Example: {0,0, 10,5} is
        // two points, and a 3-element array is rejected.
        if (xz == null || xz.length % 2 != 0 || xz.length < 4 || xz.length > MAX_POINTS * 2) {
            throw new IllegalArgumentException("A map line has 2..64 points as x,z pairs");
        }
        // Cloned before measuring so a caller changing its array afterwards cannot alter the
        // checked geometry.
        xz = xz.clone();
        // Limit the extent of the whole polyline on each axis.
        MapBounds b = boundsOf(xz);
        // Checks the bounding box of the whole polyline, not each segment.
        if (b.spanX() > MapBounds.MAX_SPAN || b.spanZ() > MapBounds.MAX_SPAN) {
            throw new IllegalArgumentException("A map line may span at most 16384 blocks per axis");
        }
        // A null flow becomes IDLE, which lets hashCode call flow.hashCode() without a null check.
        flow = flow == null ? MapFlow.IDLE : flow;
        details = MapMarker.cleanDetails(details);
    }

    public static Builder builder(String id, Identifier layer, ResourceKey<Level> dimension) {
        return new Builder(id, layer, dimension);
    }

    /**
     * Returns a defensive copy of the flat point array, so the record cannot be
     * mutated through the accessor.
     */
    public int[] xz() {
        return xz.clone();
    }

    /** The number of points on the polyline. */
    public int points() {
        return xz.length / 2;
    }

    /** The X of point {@code i}. */
    public int x(int i) {
        // Point i lives at xz[2i] and xz[2i+1]. checkIndex keeps i in 0..points()-1, so a bad
        // index is reported as a point, not an array slot.
        return xz[checkIndex(i) * 2];
    }

    /** The Z of point {@code i}. */
    public int z(int i) {
        return xz[checkIndex(i) * 2 + 1];
    }

    /** The bounding box of the polyline's points. */
    public MapBounds bounds() {
        return boundsOf(xz);
    }

    private int checkIndex(int i) {
        if (i < 0 || i >= points()) {
            throw new IndexOutOfBoundsException("Point " + i + " of " + points());
        }
        return i;
    }

    /** The smallest box containing every point. */
    private static MapBounds boundsOf(int[] v) {
        // Starting from the int extremes lets the first point set all four values; the constructor
        // guarantees at least two points. Example: (5,-3) and (1,7) give minX 1, minZ -3, maxX 5,
        // maxZ 7.
        int minX = Integer.MAX_VALUE;
        int minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxZ = Integer.MIN_VALUE;
        for (int i = 0; i < v.length; i += 2) {
            minX = Math.min(minX, v[i]);
            maxX = Math.max(maxX, v[i]);
            minZ = Math.min(minZ, v[i + 1]);
            maxZ = Math.max(maxZ, v[i + 1]);
        }
        return new MapBounds(minX, minZ, maxX, maxZ);
    }

    /**
     * Value equality over the polyline content: the record's default array
     * equality is identity (a data-derived copy of the same route must be equal).
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MapLine l
                && id.equals(l.id) && layer.equals(l.layer) && dimension.equals(l.dimension)
                && Arrays.equals(xz, l.xz) && directed == l.directed && flow == l.flow
                && Objects.equals(label, l.label) && argb == l.argb && details.equals(l.details);
    }

    @Override
    public int hashCode() {
        int h = id.hashCode();
        h = 31 * h + layer.hashCode();
        h = 31 * h + dimension.hashCode();
        // Arrays.hashCode matches the Arrays.equals used in equals(), so equal lines get equal
        // hash codes.
        h = 31 * h + Arrays.hashCode(xz);
        h = 31 * h + Boolean.hashCode(directed);
        h = 31 * h + flow.hashCode();
        h = 31 * h + Objects.hashCode(label);
        h = 31 * h + argb;
        return 31 * h + details.hashCode();
    }

    @Override
    public String toString() {
        // Prints the point count instead of the coordinate array.
        return "MapLine[id=" + id + ", layer=" + layer + ", dimension=" + dimension
                + ", points=" + points() + ", directed=" + directed + ", flow=" + flow + "]";
    }

    /** Fluent {@link MapLine} construction; call {@link #point} per vertex in order. */
    public static final class Builder {
        private final String id;
        private final Identifier layer;
        private final ResourceKey<Level> dimension;
        private final List<int[]> points = new ArrayList<>();
        private boolean directed;
        private MapFlow flow = MapFlow.IDLE;
        @Nullable private MapLabel label;
        private int argb;
        private final List<MapLabel> details = new ArrayList<>();

        private Builder(String id, Identifier layer, ResourceKey<Level> dimension) {
            this.id = id;
            this.layer = layer;
            this.dimension = dimension;
        }

        /** Appends one vertex; call in order, 2..64 times. */
        public Builder point(int x, int z) {
            points.add(new int[]{x, z});
            return this;
        }

        public Builder directed(boolean newDirected) {
            this.directed = newDirected;
            return this;
        }

        public Builder flow(@Nullable MapFlow newFlow) {
            // Null is allowed here; the constructor turns it into IDLE.
            this.flow = newFlow;
            return this;
        }

        public Builder label(@Nullable MapLabel newLabel) {
            this.label = newLabel;
            return this;
        }

        public Builder argb(int newArgb) {
            this.argb = newArgb;
            return this;
        }

        public Builder detail(MapLabel detail) {
            details.add(detail);
            return this;
        }

        /** Builds the immutable, validated {@link MapLine} from the recorded vertices. */
        public MapLine build() {
            // Flattens the recorded pairs in call order. Fewer than 2 or more than 64 points make
            // the constructor throw here, not in point().
            int[] xz = new int[points.size() * 2];
            for (int i = 0; i < points.size(); i++) {
                xz[i * 2] = points.get(i)[0];
                xz[i * 2 + 1] = points.get(i)[1];
            }
            return new MapLine(id, layer, dimension, xz, directed, flow, label, argb, details);
        }
    }
}
