// Stand-in for Minecraft's DimensionType: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.dimension;

import java.nio.file.Path;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** Where a dimension keeps its files. */
public final class DimensionType {
    private DimensionType() {}

    /** The overworld uses the world folder itself; other dimensions {@code dimensions/<namespace>/<path>}. */
    public static Path getStorageFolder(ResourceKey<Level> dimension, Path worldFolder) {
        if (dimension == Level.OVERWORLD) return worldFolder;
        return worldFolder.resolve("dimensions").resolve(dimension.identifier().getNamespace())
                .resolve(dimension.identifier().getPath());
    }
}
