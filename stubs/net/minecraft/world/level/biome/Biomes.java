// Stand-in for Minecraft's Biomes: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.biome;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

/** Keys of the vanilla biomes. */
public final class Biomes {
    public static final ResourceKey<Biome> THE_VOID = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace("the_void"));
    public static final ResourceKey<Biome> PLAINS = ResourceKey.create(Registries.BIOME, Identifier.withDefaultNamespace("plains"));

    private Biomes() {}
}
