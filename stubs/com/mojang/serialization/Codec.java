// Stand-in for Mojang's codec library (com.mojang.serialization): a small working replacement written for this project, not the real library.
package com.mojang.serialization;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

/**
 * Decodes values of type {@code A} from, and encodes them to, any format that has
 * {@link DynamicOps}.
 *
 * <p>Implementations supply {@link #decode} and {@link #encode}; everything else is built on
 * those two. Decoding never tracks leftover input: the second element of a decoded pair is always
 * {@code ops.empty()}.
 *
 * @param <A> the type of the value
 */
public interface Codec<A> {
    /** A JSON string, or a string tag. */
    Codec<String> STRING = new Codec<>() {
        @Override
        public <T> DataResult<Pair<String, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getStringValue(input).map(value -> Pair.of(value, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(String input, DynamicOps<T> ops, T prefix) {
            return ops.mergeToPrimitive(prefix, ops.createString(input));
        }

        @Override
        public String toString() {
            return "STRING";
        }
    };

    /** A JSON boolean, or whatever the format uses for booleans. */
    Codec<Boolean> BOOL = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Boolean, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getBooleanValue(input).map(value -> Pair.of(value, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Boolean input, DynamicOps<T> ops, T prefix) {
            return ops.mergeToPrimitive(prefix, ops.createBoolean(input));
        }

        @Override
        public String toString() {
            return "BOOL";
        }
    };

    /** A whole number that fits an int; a number with a fractional part fails. */
    Codec<Integer> INT = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Integer, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input)
                    .flatMap(number -> wholeNumber(number, Integer.MIN_VALUE, Integer.MAX_VALUE))
                    .map(value -> Pair.of(value.intValue(), ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Integer input, DynamicOps<T> ops, T prefix) {
            return ops.mergeToPrimitive(prefix, ops.createInt(input));
        }

        @Override
        public String toString() {
            return "INT";
        }
    };

    /** A whole number that fits a long; a number with a fractional part fails. */
    Codec<Long> LONG = new Codec<>() {
        @Override
        public <T> DataResult<Pair<Long, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getNumberValue(input)
                    .flatMap(number -> wholeNumber(number, Long.MIN_VALUE, Long.MAX_VALUE))
                    .map(value -> Pair.of(value, ops.empty()));
        }

        @Override
        public <T> DataResult<T> encode(Long input, DynamicOps<T> ops, T prefix) {
            return ops.mergeToPrimitive(prefix, ops.createLong(input));
        }

        @Override
        public String toString() {
            return "LONG";
        }
    };

    /** Decodes {@code input}; the pair holds the value and {@code ops.empty()}. */
    <T> DataResult<Pair<A, T>> decode(DynamicOps<T> ops, T input);

    /** Encodes {@code input} into {@code prefix}, which is {@code ops.empty()} at the top level. */
    <T> DataResult<T> encode(A input, DynamicOps<T> ops, T prefix);

    /** Decodes {@code input} and keeps only the value. */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return decode(ops, input).map(Pair::getFirst);
    }

    /** Encodes {@code value} on its own. */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return encode(value, ops, ops.empty());
    }

    /** A codec for a list of values; decoding fails if any element fails. */
    default Codec<List<A>> listOf() {
        Codec<A> element = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<List<A>, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getStream(input).flatMap(stream -> {
                    List<A> values = new ArrayList<>();
                    Iterator<T> items = stream.iterator();
                    for (int i = 0; items.hasNext(); i++) {
                        int index = i;
                        DataResult<A> value = element.parse(ops, items.next());
                        if (value.result().isEmpty()) {
                            return DataResult.error(() -> "[" + index + "]: " + value.error().orElseThrow());
                        }
                        values.add(value.result().get());
                    }
                    return DataResult.success(Pair.of(List.copyOf(values), ops.empty()));
                });
            }

            @Override
            public <T> DataResult<T> encode(List<A> input, DynamicOps<T> ops, T prefix) {
                List<T> encoded = new ArrayList<>(input.size());
                for (int i = 0; i < input.size(); i++) {
                    int index = i;
                    DataResult<T> value = element.encodeStart(ops, input.get(i));
                    if (value.result().isEmpty()) {
                        return DataResult.error(() -> "[" + index + "]: " + value.error().orElseThrow());
                    }
                    encoded.add(value.result().get());
                }
                return ops.mergeToList(prefix, encoded);
            }
        };
    }

    /** A codec that converts with {@code to} after decoding and {@code from} before encoding. */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        return flatXmap(a -> DataResult.success(to.apply(a)), b -> DataResult.success(from.apply(b)));
    }

    /**
     * A codec that converts with {@code to} after decoding and {@code from} before encoding; either
     * conversion may fail.
     */
    default <B> Codec<B> flatXmap(Function<? super A, ? extends DataResult<? extends B>> to,
            Function<? super B, ? extends DataResult<? extends A>> from) {
        Codec<A> self = this;
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<B, T>> decode(DynamicOps<T> ops, T input) {
                return self.decode(ops, input)
                        .flatMap(pair -> to.apply(pair.getFirst()).<Pair<B, T>>map(b -> Pair.of(b, pair.getSecond())));
            }

            @Override
            public <T> DataResult<T> encode(B input, DynamicOps<T> ops, T prefix) {
                return from.apply(input).flatMap(a -> self.encode(a, ops, prefix));
            }
        };
    }

    /** A required entry {@code name} of a map; a missing entry is an error. */
    default MapCodec<A> fieldOf(String name) {
        Codec<A> self = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<A> decode(DynamicOps<T> ops, Map<String, T> input) {
                T value = input.get(name);
                if (value == null) {
                    return DataResult.error(() -> "Missing field \"" + name + "\"");
                }
                return self.parse(ops, value).mapError(message -> name + ": " + message);
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(A input, DynamicOps<T> ops, Map<String, T> prefix) {
                return self.encodeStart(ops, input)
                        .mapError(message -> name + ": " + message)
                        .map(value -> with(prefix, name, value));
            }
        };
    }

    /**
     * An optional entry {@code name} of a map: absent gives {@code Optional.empty()}, present but
     * invalid is an error. An empty value is not written.
     */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        MapCodec<A> field = fieldOf(name);
        return new MapCodec<>() {
            @Override
            public <T> DataResult<Optional<A>> decode(DynamicOps<T> ops, Map<String, T> input) {
                return input.containsKey(name) ? field.decode(ops, input).map(Optional::of)
                        : DataResult.success(Optional.empty());
            }

            @Override
            public <T> DataResult<Map<String, T>> encode(Optional<A> input, DynamicOps<T> ops,
                    Map<String, T> prefix) {
                return input.isPresent() ? field.encode(input.get(), ops, prefix) : DataResult.success(prefix);
            }
        };
    }

    /**
     * An optional entry {@code name} of a map: absent gives {@code defaultValue}, present but
     * invalid is an error. A value equal to {@code defaultValue} is not written.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Objects.requireNonNull(defaultValue, "defaultValue");
        return optionalFieldOf(name).xmap(value -> value.orElse(defaultValue),
                value -> value.equals(defaultValue) ? Optional.empty() : Optional.of(value));
    }

    /**
     * A codec for a map whose entry {@code typeKey}, read with this codec, selects the map codec
     * for the other entries.
     */
    default <E> Codec<E> dispatch(String typeKey, Function<? super E, ? extends A> type,
            Function<? super A, ? extends MapCodec<? extends E>> codec) {
        return dispatchMap(typeKey, type, codec).codec();
    }

    /**
     * Like {@link #dispatch}, but as a map codec, so the type entry and the selected codec's entries
     * can sit in the same map as other entries, including another dispatch's type entry.
     */
    default <E> MapCodec<E> dispatchMap(String typeKey, Function<? super E, ? extends A> type,
            Function<? super A, ? extends MapCodec<? extends E>> codec) {
        Codec<A> keyCodec = this;
        return new MapCodec<>() {
            @Override
            public <T> DataResult<E> decode(DynamicOps<T> ops, Map<String, T> input) {
                T key = input.get(typeKey);
                if (key == null) {
                    return DataResult.error(() -> "Missing field \"" + typeKey + "\"");
                }
                return keyCodec.parse(ops, key)
                        .mapError(message -> typeKey + ": " + message)
                        .flatMap(k -> codec.apply(k).decode(ops, input).<E>map(value -> value));
            }

            @Override
            @SuppressWarnings("unchecked")
            public <T> DataResult<Map<String, T>> encode(E input, DynamicOps<T> ops, Map<String, T> prefix) {
                A k = type.apply(input);
                MapCodec<E> selected = (MapCodec<E>) codec.apply(k);
                return keyCodec.encodeStart(ops, k)
                        .mapError(message -> typeKey + ": " + message)
                        .flatMap(key -> selected.encode(input, ops, with(prefix, typeKey, key)));
            }
        };
    }

    /** A codec that decodes with {@code first}, or with {@code second} if {@code first} fails. */
    static <F, S> Codec<Either<F, S>> either(Codec<F> first, Codec<S> second) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Either<F, S>, T>> decode(DynamicOps<T> ops, T input) {
                DataResult<Pair<Either<F, S>, T>> left = first.decode(ops, input)
                        .map(pair -> Pair.of(Either.left(pair.getFirst()), pair.getSecond()));
                if (left.result().isPresent()) {
                    return left;
                }
                DataResult<Pair<Either<F, S>, T>> right = second.decode(ops, input)
                        .map(pair -> Pair.of(Either.right(pair.getFirst()), pair.getSecond()));
                if (right.result().isPresent()) {
                    return right;
                }
                return DataResult.error(() -> "Neither alternative matched: " + left.error().orElseThrow()
                        + "; " + right.error().orElseThrow());
            }

            @Override
            public <T> DataResult<T> encode(Either<F, S> input, DynamicOps<T> ops, T prefix) {
                return input.map(value -> first.encode(value, ops, prefix), value -> second.encode(value, ops, prefix));
            }
        };
    }

    private static <T> Map<String, T> with(Map<String, T> map, String key, T value) {
        Map<String, T> copy = new LinkedHashMap<>(map);
        copy.put(key, value);
        return copy;
    }

    /** The number as a long within [min, max], failing if it has a fractional part. */
    private static DataResult<Long> wholeNumber(Number number, long min, long max) {
        long value;
        if (number instanceof Long || number instanceof Integer || number instanceof Short || number instanceof Byte) {
            value = number.longValue();
        } else {
            BigDecimal exact;
            try {
                exact = switch (number) {
                    case Double d -> new BigDecimal(d);
                    case Float f -> new BigDecimal(f);
                    case BigDecimal d -> d;
                    case BigInteger i -> new BigDecimal(i);
                    default -> new BigDecimal(number.toString());
                };
            } catch (NumberFormatException e) {
                return DataResult.error(() -> "Not a finite number: " + number);
            }
            // Checking scale and digit count first keeps an input such as 1e-999999999 cheap.
            exact = exact.stripTrailingZeros();
            if (exact.scale() > 0) {
                return DataResult.error(() -> "Not a whole number: " + number);
            }
            if (exact.precision() - exact.scale() > 19) {
                return DataResult.error(() -> "Number out of range [" + min + ", " + max + "]: " + number);
            }
            try {
                value = exact.longValueExact();
            } catch (ArithmeticException e) {
                return DataResult.error(() -> "Number out of range [" + min + ", " + max + "]: " + number);
            }
        }
        if (value < min || value > max) {
            return DataResult.error(() -> "Number out of range [" + min + ", " + max + "]: " + number);
        }
        return DataResult.success(value);
    }
}
