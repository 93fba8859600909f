// Stand-in for Mojang's codec library (com.mojang.serialization): a small working replacement written for this project, not the real library.
package com.mojang.serialization;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

/**
 * The outcome of decoding or encoding: either a non-null value or an error message.
 *
 * @param <R> the type of the value
 */
public final class DataResult<R> {
    private final R value;
    private final Supplier<String> message;

    private DataResult(R value, Supplier<String> message) {
        this.value = value;
        this.message = message;
    }

    /** A successful result holding {@code value}, which must not be null. */
    public static <R> DataResult<R> success(R value) {
        return new DataResult<>(Objects.requireNonNull(value, "value"), null);
    }

    /** A failed result; the message is computed only when asked for. */
    public static <R> DataResult<R> error(Supplier<String> message) {
        return new DataResult<>(null, Objects.requireNonNull(message, "message"));
    }

    /** The value, or empty if this is an error. */
    public Optional<R> result() {
        return Optional.ofNullable(value);
    }

    /** The error message, or empty if this is a success. */
    public Optional<String> error() {
        return message == null ? Optional.empty() : Optional.of(message.get());
    }

    /** Transforms the value of a success; an error is passed through. */
    public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
        return message == null ? success(function.apply(value)) : error(message);
    }

    /** Chains another step onto a success; an error is passed through. */
    public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<U>> function) {
        return message == null ? Objects.requireNonNull(function.apply(value), "result") : error(message);
    }

    /** Rewrites the message of an error; a success is returned unchanged. */
    public DataResult<R> mapError(UnaryOperator<String> function) {
        Supplier<String> original = message;
        return original == null ? this : error(() -> function.apply(original.get()));
    }

    @Override
    public String toString() {
        return message == null ? "DataResult.success[" + value + "]" : "DataResult.error[" + message.get() + "]";
    }
}
