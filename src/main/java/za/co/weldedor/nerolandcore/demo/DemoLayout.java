package za.co.weldedor.nerolandcore.demo;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the demo plots in a row along +x, each centred on z = 0.
 */
public final class DemoLayout {
    /** Every plot's floor height. */
    public static final int FLOOR_Y = 64;
    /** Radius of the hub around x = 0. */
    public static final int HUB_RADIUS = 8;
    /** Gap between one plot's far edge and the next plot's start. */
    public static final int PLOT_GAP = 6;
    /** Half-width of the path around the z = 0 axis. */
    public static final int PATH_HALF_WIDTH = 1;
    /** Most plots a demo world holds. */
    public static final int MAX_PLOTS = 32;

    private DemoLayout() {
    }

    /** A module and the footprint it needs. */
    public record Request(String moduleId, DemoFootprint footprint) {
    }

    /**
     * One plot in absolute world coordinates: {@code sizeX} along x from {@code minX},
     * {@code sizeZ} along z from {@code minZ}.
     */
    public record Plot(String moduleId, int index, int minX, int minZ, int sizeX, int sizeZ) {
        /**
         * Inclusive edge. Example: minX 15 with sizeX 13 gives maxX 27.
         */
        public int maxX() {
            return minX + sizeX - 1;
        }

        public int maxZ() {
            return minZ + sizeZ - 1;
        }
    }

    /**
     * Plans the row: the first plot starts at x = 15, each next one {@link #PLOT_GAP} past the
     * previous one's end.
     *
     * @throws IllegalArgumentException over {@link #MAX_PLOTS} plots or on an incomplete request
     */
    public static List<Plot> plan(List<Request> requests) {
        if (requests == null) {
            return List.of();
        }
        // Checked before any plot is built, so an oversized request list yields nothing.
        if (requests.size() > MAX_PLOTS) {
            throw new IllegalArgumentException("A demo world holds at most " + MAX_PLOTS + " plots");
        }
        List<Plot> plots = new ArrayList<>(requests.size());
        // The first plot starts at x 15, clear of the hub that spans x up to 8.
        int cursor = 15;
        for (int i = 0; i < requests.size(); i++) {
            Request r = requests.get(i);
            if (r == null || r.moduleId() == null || r.footprint() == null) {
                throw new IllegalArgumentException("Demo layout request " + i + " is incomplete");
            }
            DemoFootprint f = r.footprint();
            // Example: sizeZ 11 gives z -5..5. An even sizeZ of 10 gives -5..4, which puts the
            // extra block on the negative side.
            plots.add(new Plot(r.moduleId(), i, cursor, -(f.sizeZ() / 2), f.sizeX(), f.sizeZ()));
            // Example: a 13-wide plot at 15..27 leaves columns 28..33 empty, and the next plot
            // starts at 34.
            cursor += f.sizeX() + PLOT_GAP;
        }
        // Callers receive an unmodifiable list.
        return List.copyOf(plots);
    }

    /** The x where the path ends: the last plot's far edge, or the hub radius when there are no plots. */
    public static int pathEndX(List<Plot> plots) {
        // A null list is treated like an empty one.
        return plots == null || plots.isEmpty() ? HUB_RADIUS : plots.get(plots.size() - 1).maxX();
    }
}
