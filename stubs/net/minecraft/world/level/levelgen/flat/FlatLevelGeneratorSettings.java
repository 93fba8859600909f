// Stand-in for Minecraft's FlatLevelGeneratorSettings: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.levelgen.flat;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.levelgen.structure.StructureSet;

/** A flat world's layers, biome and structures. */
public record FlatLevelGeneratorSettings(Optional<HolderSet<StructureSet>> structureOverrides, Holder<Biome> biome,
        List<?> features, List<FlatLayerInfo> layers) {
    public FlatLevelGeneratorSettings(Optional<HolderSet<StructureSet>> structureOverrides, Holder<Biome> biome, List<?> features) {
        this(structureOverrides, biome, features, List.of());
    }

    public FlatLevelGeneratorSettings withBiomeAndLayers(List<FlatLayerInfo> newLayers,
            Optional<HolderSet<StructureSet>> newStructures, Holder<Biome> newBiome) {
        return new FlatLevelGeneratorSettings(newStructures, newBiome, features, List.copyOf(newLayers));
    }
}
