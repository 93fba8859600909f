// Stand-in for Mojang's codec library (com.mojang.serialization): a small working replacement written for this project, not the real library.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

/**
 * Reads and writes a value as some of the entries of a map, so that several map codecs can share
 * one object. Entries a map codec does not know are ignored.
 *
 * @param <A> the type of the value
 */
public interface MapCodec<A> {
    /** Decodes the value from the entries of {@code input}. */
    <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input);

    /**
     * Returns a copy of {@code prefix} with the entries for {@code input} added; {@code prefix}
     * itself is not changed.
     */
    <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix);

    /** Makes this a field of a record built with {@link RecordCodecBuilder}. */
    default <O> RecordCodecBuilder<O, A> forGetter(Function<? super O, ? extends A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    /** A map codec that converts with {@code to} after decoding and {@code from} before encoding. */
    default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        MapCodec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<B> decode(DynamicOps<T> ops, Map<String, T> input) {
                return self.decode(ops, input).map(to);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(B input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encode(from.apply(input), ops, prefix);
            }
        };
    }

    /** A codec for a whole map value holding this map codec's entries. */
    default Codec<A> codec() {
        MapCodec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getMap(input)
                        .flatMap(map -> self.decode(ops, map))
                        .map(value -> Pair.of(value, ops.empty()));
            }

            @Override
            public <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix) {
                return self.encode(input, ops, new LinkedHashMap<>()).flatMap(map -> ops.mergeToMap(prefix, map));
            }
        };
    }
}
