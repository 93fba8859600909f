// Stand-in for Mojang's codec library (com.mojang.serialization): a small working replacement written for this project, not the real library.
package com.mojang.serialization;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

/**
 * Reads and builds values of one serialized format, such as JSON or NBT.
 *
 * <p>Maps are keyed by strings and keep insertion order. {@link #empty()} is the value that
 * stands for "nothing written yet"; it is the prefix passed to a top-level encode.
 *
 * @param <T> the format's value type
 */
public interface DynamicOps<T> {
    /** The empty value. */
    T empty();

    T createNumeric(Number value);

    T createString(String value);

    T createList(Stream<T> values);

    /** Builds a map from the entries, in their iteration order. */
    T createMap(Map<String, T> entries);

    DataResult<Number> getNumberValue(T input);

    DataResult<String> getStringValue(T input);

    DataResult<Stream<T>> getStream(T input);

    /** The entries of a map value, in order. */
    DataResult<Map<String, T>> getMap(T input);

    default T createInt(int value) {
        return createNumeric(value);
    }

    default T createLong(long value) {
        return createNumeric(value);
    }

    /** By default a boolean is the byte 1 or 0. */
    default T createBoolean(boolean value) {
        return createNumeric((byte) (value ? 1 : 0));
    }

    /** By default any non-zero number reads as true. */
    default DataResult<Boolean> getBooleanValue(T input) {
        return getNumberValue(input).map(number -> number.byteValue() != 0);
    }

    /** Places a primitive into an empty prefix; any other prefix is an error. */
    default DataResult<T> mergeToPrimitive(T prefix, T value) {
        return isEmpty(prefix)
                ? DataResult.success(value)
                : DataResult.error(() -> "Cannot write a primitive over " + prefix);
    }

    /** Appends the values to a list prefix, or makes a list from an empty prefix. */
    default DataResult<T> mergeToList(T prefix, List<T> values) {
        if (isEmpty(prefix)) {
            return DataResult.success(createList(values.stream()));
        }
        return getStream(prefix).map(existing -> createList(Stream.concat(existing, values.stream())));
    }

    /** Adds the entries to a map prefix, or makes a map from an empty prefix. */
    default DataResult<T> mergeToMap(T prefix, Map<String, T> entries) {
        if (isEmpty(prefix)) {
            return DataResult.success(createMap(entries));
        }
        return getMap(prefix).map(existing -> {
            Map<String, T> merged = new LinkedHashMap<>(existing);
            merged.putAll(entries);
            return createMap(merged);
        });
    }

    private boolean isEmpty(T value) {
        return Objects.equals(value, empty());
    }
}
