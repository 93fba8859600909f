// Stand-in for Minecraft's RegistryAccess: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;

/** The registries a world is created and run with. */
public interface RegistryAccess {
    /** The finished registries; here the world-generation ones the mod asks for. */
    final class Frozen implements RegistryAccess, HolderLookup.Provider {
        public static final Frozen BUILT_IN = new Frozen();

        private final MappedRegistry<Biome> biomes = new MappedRegistry<>(Registries.BIOME);

        private Frozen() {
            biomes.register(Biomes.PLAINS.identifier(), new Biome());
            biomes.register(Biomes.THE_VOID.identifier(), new Biome());
        }

        @SuppressWarnings("unchecked")
        public <T> HolderGetter<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            if (!key.equals(Registries.BIOME)) throw new IllegalStateException("Missing registry " + key);
            return (HolderGetter<T>) biomes;
        }
    }
}
