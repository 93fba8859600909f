// Stand-in for Minecraft's MappedRegistry: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.tags.TagKey;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

import org.jetbrains.annotations.Nullable;

/** A registry that keeps its entries in insertion order, with aliases for old ids. */
public class MappedRegistry<T> implements Registry<T>, HolderGetter<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, T> byId = new LinkedHashMap<>();
    private final Map<T, Identifier> byValue = new IdentityHashMap<>();
    private final Map<Identifier, Identifier> aliases = new HashMap<>();
    private final Map<TagKey<T>, Set<T>> tags = new HashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    @Override
    public ResourceKey<? extends Registry<T>> key() {
        return key;
    }

    public void register(Identifier id, T value) {
        // Only a duplicate id is refused; the same object under a second id quietly repoints
        // getKey to the newer id, and nothing ever freezes, whereas the game's registry rejects
        // duplicate values and any write after freezing.
        if (byId.putIfAbsent(id, value) != null) throw new IllegalStateException("Duplicate registration " + id + " in " + key);
        byValue.put(value, id);
    }

    @Override
    public boolean containsKey(Identifier id) {
        return byId.containsKey(id);
    }

    @Override
    @Nullable
    public T getValue(Identifier id) {
        T value = byId.get(id);
        return value != null ? value : byId.get(aliases.get(id));
    }

    @Override
    @Nullable
    public Identifier getKey(T value) {
        return byValue.get(value);
    }

    @Override
    @Nullable
    public T getValue(ResourceKey<T> key) {
        return getValue(key.identifier());
    }

    @Override
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) {
        T value = getValue(key);
        return value == null ? Optional.empty() : Optional.of(new Holder.Reference<>(key, value));
    }

    @Override
    public Optional<Holder.Reference<T>> get(Identifier id) {
        return get(ResourceKey.create(key, id));
    }

    @Override
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) {
        return get(key).orElseThrow(() -> new IllegalStateException("Missing " + key));
    }

    @Override
    public void addAlias(Identifier from, Identifier to) {
        aliases.put(from, to);
    }

    /** Sets the members of a tag, as data packs do on load. */
    public void bindTag(TagKey<T> tag, Set<T> members) {
        tags.put(tag, Set.copyOf(members));
    }

    public boolean isInTag(TagKey<T> tag, T value) {
        return tags.getOrDefault(tag, Set.of()).contains(value);
    }

    /** Every registered id, in registration order. */
    public Iterable<Identifier> keySet() {
        return byId.keySet();
    }
}
