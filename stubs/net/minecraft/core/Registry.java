// Stand-in for Minecraft's Registry: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

/** Maps ids to values. */
public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    boolean containsKey(Identifier id);

    @Nullable
    T getValue(Identifier id);

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }
}
