/*
 * Holds one immutable alert at block coordinates in a dimension and checks it when it is built.
 * The compact constructor rejects bad ids and a missing severity or dimension, and it clamps the
 * lifetime. The of factory and both with methods go through that constructor, so every instance
 * keeps these rules.
 */
package za.co.weldedor.nerolandcore.map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.link.LinkAlert;

/**
 * One module-attributed alert: a point in a dimension that a module flags for a player,
 * with an optional icon and label.
 *
 * @param ttlSeconds clamped to {@value #MIN_TTL}..{@value #MAX_TTL}
 */
public record MapAlert(
        String id,
        String moduleId,
        LinkAlert.Severity severity,
        ResourceKey<Level> dimension,
        int x,
        int y,
        int z,
        @Nullable Identifier icon,
        @Nullable MapLabel label,
        int ttlSeconds) {

    public static final int MIN_TTL = 5;
    public static final int MAX_TTL = 600;

    public MapAlert {
        // The alert id is matched against the marker id pattern, while the module id below is
        // matched against the card pattern.
        if (id == null || !MapMarker.ID.matcher(id).matches()) {
            throw new IllegalArgumentException("A map alert id must match [a-z0-9_.:/-]{1,64}");
        }
        if (moduleId == null || !MapCard.ID.matcher(moduleId).matches()) {
            throw new IllegalArgumentException("A map alert module id must match [a-z0-9_.-]{1,64}");
        }
        if (severity == null || dimension == null) {
            throw new IllegalArgumentException("A map alert needs a severity and a dimension");
        }
        // Out-of-range values are clamped rather than rejected: 0 becomes 5, 1000 becomes 600 and
        // 30 stays 30.
        ttlSeconds = Math.max(MIN_TTL, Math.min(MAX_TTL, ttlSeconds));
    }

    /** A bare alert: no icon, no label. */
    public static MapAlert of(String id, String moduleId, LinkAlert.Severity severity,
            ResourceKey<Level> dimension, BlockPos pos, int ttlSeconds) {
        // Copies the three coordinates out of pos, so a null pos throws NullPointerException
        // before any id check runs.
        return new MapAlert(id, moduleId, severity, dimension, pos.getX(), pos.getY(), pos.getZ(),
                null, null, ttlSeconds);
    }

    /**
     * Returns a copy with only the label replaced, and null removes the label.
     */
    public MapAlert withLabel(@Nullable MapLabel newLabel) {
        return new MapAlert(id, moduleId, severity, dimension, x, y, z, icon, newLabel, ttlSeconds);
    }

    public MapAlert withIcon(@Nullable Identifier newIcon) {
        return new MapAlert(id, moduleId, severity, dimension, x, y, z, newIcon, label, ttlSeconds);
    }

    /**
     * These overrides only add the Nullable annotation to the generated accessors.
     */
    @Override @Nullable public Identifier icon() { return icon; }
    @Override @Nullable public MapLabel label() { return label; }
}
