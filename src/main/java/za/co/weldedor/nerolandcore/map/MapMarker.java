/*
 * Holds one map pin and checks it on construction. The compact constructor rejects an id that does
 * not fully match ID_PATTERN, or a missing layer or dimension, through requireItem. It then
 * replaces the detail lines with a cleaned, capped, unmodifiable copy from cleanDetails. The
 * Builder only collects values in mutable fields, so none of these checks run until build() passes
 * them to the canonical constructor.
 */
package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A map pin at a block position on a layer, with an optional icon, label, detail lines and
 * hover card.
 */
public record MapMarker(
        String id,
        Identifier layer,
        ResourceKey<Level> dimension,
        int x, int y, int z,
        @Nullable Identifier icon,
        @Nullable MapLabel label,
        int argb,
        List<MapLabel> details,
        @Nullable MapCard card) {

    /**
     * One to 64 characters drawn from lowercase letters, digits and _ . : / -, so "spawn/home_1"
     * passes while "Spawn" fails on the capital and an empty id fails on length.
     */
    public static final String ID_PATTERN = "[a-z0-9_.:/-]{1,64}";
    public static final int MAX_DETAILS = 4;

    /**
     * Compiled once and used with matches(), so the whole id must fit the pattern, not just part
     * of it.
     */
    static final Pattern ID = Pattern.compile(ID_PATTERN);

    public MapMarker {
        requireItem(id, layer, dimension, "marker");
        // Reassigning the parameter inside the compact constructor is what makes the stored field
        // the cleaned list rather than the caller's list.
        details = cleanDetails(details);
    }

    /** Convenience for the common case: a marker with no hover card. */
    public MapMarker(String id, Identifier layer, ResourceKey<Level> dimension, int x, int y,
            int z, @Nullable Identifier icon, @Nullable MapLabel label, int argb,
            List<MapLabel> details) {
        // Delegates to the canonical constructor, so the same validation and detail cleaning
        // apply, with the card left null.
        this(id, layer, dimension, x, y, z, icon, label, argb, details, null);
    }

    /** Null entries dropped, capped at {@link #MAX_DETAILS}. */
    static List<MapLabel> cleanDetails(@Nullable List<MapLabel> details) {
        List<MapLabel> clean = new ArrayList<>();
        if (details != null) {
            for (MapLabel line : details) {
                // Nulls are skipped without counting toward the cap, so [a, null, b, c, d, e]
                // keeps a, b, c, d and silently drops e.
                if (line != null && clean.size() < MAX_DETAILS) {
                    clean.add(line);
                }
            }
        }
        // A null input ends here as an empty list, and the copy is unmodifiable, so callers cannot
        // grow the details past the cap afterwards.
        return List.copyOf(clean);
    }

    /**
     * The what argument only feeds the error messages, such as "A map marker id must match ...".
     */
    static void requireItem(String id, Identifier layer, ResourceKey<Level> dimension, String what) {
        // The null test comes first because matching a null id would throw a NullPointerException
        // instead of the intended message.
        if (id == null || !ID.matcher(id).matches()) {
            throw new IllegalArgumentException("A map " + what + " id must match " + ID_PATTERN);
        }
        if (layer == null || dimension == null) {
            throw new IllegalArgumentException("A map " + what + " needs a layer and a dimension");
        }
    }

    /** Optional fields start absent. */
    public static Builder builder(String id, Identifier layer, ResourceKey<Level> dimension,
            BlockPos pos) {
        // The coordinates are read out as ints, so later changes to a mutable BlockPos do not move
        // the marker.
        return new Builder(id, layer, dimension, pos.getX(), pos.getY(), pos.getZ());
    }

    public static Builder builder(String id, Identifier layer, ResourceKey<Level> dimension,
            int x, int y, int z) {
        return new Builder(id, layer, dimension, x, y, z);
    }

    @Nullable
    public Identifier icon() {
        return icon;
    }

    @Nullable
    public MapLabel label() {
        return label;
    }

    /** The card shown on hover, or null when the marker has none. */
    @Nullable
    public MapCard card() {
        return card;
    }

    /**
     * Required fields are stored unchecked here; a bad id surfaces only as an
     * IllegalArgumentException from build(), and argb stays 0 unless set.
     */
    public static final class Builder {
        private final String id;
        private final Identifier layer;
        private final ResourceKey<Level> dimension;
        private final int x;
        private final int y;
        private final int z;
        @Nullable private Identifier icon;
        @Nullable private MapLabel label;
        private int argb;
        private final List<MapLabel> details = new ArrayList<>();
        @Nullable private MapCard card;

        private Builder(String id, Identifier layer, ResourceKey<Level> dimension, int x, int y,
                int z) {
            this.id = id;
            this.layer = layer;
            this.dimension = dimension;
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public Builder icon(@Nullable Identifier icon) {
            this.icon = icon;
            return this;
        }

        public Builder label(@Nullable MapLabel label) {
            this.label = label;
            return this;
        }

        public Builder argb(int argb) {
            this.argb = argb;
            return this;
        }

        /**
         * Nulls and lines beyond MAX_DETAILS are accepted here and only filtered out when build()
         * runs cleanDetails.
         */
        public Builder detail(MapLabel line) {
            this.details.add(line);
            return this;
        }

        public Builder card(@Nullable MapCard card) {
            this.card = card;
            return this;
        }

        public MapMarker build() {
            // cleanDetails copies the builder's list, so later detail() calls do not change a
            // marker already built, and build() can be called again.
            return new MapMarker(id, layer, dimension, x, y, z, icon, label, argb, details, card);
        }
    }
}
