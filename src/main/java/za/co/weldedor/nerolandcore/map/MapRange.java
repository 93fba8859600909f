/*
 * Holds a range pin whose constructor enforces its limits. It rejects a missing id, dimension or
 * icon. It clamps the reach to 0..MAX_REACH, then the warning radius to 0..reach, and keeps at
 * most MAX_SAFE_POINTS non-null safe points. Each with method rebuilds through the same
 * constructor, so the clamps apply again.
 */
package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A range pin: a reach radius and a warning radius within it, drawn with an icon, an
 * optional label and colour, and a few safe points.
 */
public record MapRange(
        Identifier id,
        ResourceKey<Level> dimension,
        int reachBlocks,
        int warnBlocks,
        Identifier icon,
        @Nullable MapLabel label,
        int argb,
        List<SafePoint> safePoints) {

    public static final int MAX_REACH = 4096;
    public static final int MAX_SAFE_POINTS = 8;
    public static final int MAX_PER_PROVIDER = 4;

    public MapRange {
        if (id == null || dimension == null || icon == null) {
            throw new IllegalArgumentException("A map range needs an id, a dimension and an icon");
        }
        // For example, a reach of 5000 becomes 4096 and a reach of -3 becomes 0.
        reachBlocks = Math.max(0, Math.min(MAX_REACH, reachBlocks));
        // This runs after the reach clamp, so it uses the clamped reach: reach 100 with warn 150
        // gives warn 100.
        warnBlocks = Math.max(0, Math.min(reachBlocks, warnBlocks));
        List<SafePoint> clean = new ArrayList<>();
        if (safePoints != null) {
            for (SafePoint point : safePoints) {
                // Null points are skipped without counting; after eight kept points the rest are
                // dropped.
                if (point != null && clean.size() < MAX_SAFE_POINTS) {
                    clean.add(point);
                }
            }
        }
        safePoints = List.copyOf(clean);
    }

    public static MapRange of(Identifier id, ResourceKey<Level> dimension, int reachBlocks,
            int warnBlocks, Identifier icon) {
        // Has no label, colour 0 and no safe points; the radii still pass through the clamps.
        return new MapRange(id, dimension, reachBlocks, warnBlocks, icon, null, 0, List.of());
    }

    /**
     * The namespace of the id.
     */
    public String modId() {
        return id.getNamespace();
    }

    public MapRange withLabel(@Nullable MapLabel label) {
        return new MapRange(id, dimension, reachBlocks, warnBlocks, icon, label, argb, safePoints);
    }

    public MapRange withArgb(int argb) {
        return new MapRange(id, dimension, reachBlocks, warnBlocks, icon, label, argb, safePoints);
    }

    public MapRange withSafePoints(List<SafePoint> safePoints) {
        return new MapRange(id, dimension, reachBlocks, warnBlocks, icon, label, argb, safePoints);
    }

    @Nullable
    public MapLabel label() {
        return label;
    }

    /** A block column, given by its x and z. */
    public record SafePoint(int x, int z) {
    }
}
