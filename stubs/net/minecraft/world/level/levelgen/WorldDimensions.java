// Stand-in for Minecraft's WorldDimensions: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.levelgen;

import net.minecraft.core.RegistryAccess;

import org.jetbrains.annotations.Nullable;

/** A new world's dimensions; here only the overworld's generator (null for the default terrain). */
public record WorldDimensions(@Nullable ChunkGenerator overworld) {
    public static final WorldDimensions DEFAULT = new WorldDimensions(null);

    public WorldDimensions replaceOverworldGenerator(RegistryAccess.Frozen registries, ChunkGenerator generator) {
        return new WorldDimensions(generator);
    }
}
