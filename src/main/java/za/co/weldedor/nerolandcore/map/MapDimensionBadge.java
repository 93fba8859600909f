package za.co.weldedor.nerolandcore.map;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * A badge a provider offers for one dimension: an icon with an optional label.
 *
 * @param id the badge's id
 * @param dimension the dimension the badge addresses
 * @param icon the item id to draw
 * @param label the badge's name, or {@code null} for the icon alone
 */
public record MapDimensionBadge(
        Identifier id, ResourceKey<Level> dimension, Identifier icon, @Nullable MapLabel label) {
    /** Per provider, per dimension. */
    public static final int MAX_PER_PROVIDER = 8;

    public MapDimensionBadge {
        // Only the label may be null. MAX_PER_PROVIDER is not checked by this record.
        if (id == null || dimension == null || icon == null) {
            throw new IllegalArgumentException("A dimension badge needs an id, a dimension and an icon");
        }
    }

    /** The badge's own label, or {@code null} when it is drawn bare. */
    @Override
    @Nullable
    public MapLabel label() {
        // Overridden only to carry the nullable annotation.
        return label;
    }
}
