// Stand-in for Minecraft's Registry: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

/** Maps ids to values. */
public interface Registry<T> {
    ResourceKey<? extends Registry<T>> key();

    boolean containsKey(Identifier id);

    /** The value under {@code id}, or under the id it is an alias of; null when there is none. */
    @Nullable
    T getValue(Identifier id);

    @Nullable
    T getValue(ResourceKey<T> key);

    Optional<Holder.Reference<T>> get(ResourceKey<T> key);

    Optional<Holder.Reference<T>> get(Identifier id);

    @Nullable
    Identifier getKey(T value);

    /** Makes lookups of {@code from} find {@code to} while nothing is registered under {@code from}. */
    void addAlias(Identifier from, Identifier to);

    static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        ((MappedRegistry<V>) registry).register(id, value);
        return value;
    }
}
