// Stand-in for Mojang's DataFixerUpper (com.mojang.datafixers.util.Either): a small working replacement written for this project, not the real library.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.function.Function;

/**
 * A value that is either a left value of type {@code L} or a right value of type {@code R}.
 */
public final class Either<L, R> {
    private final boolean left;
    private final Object value;

    private Either(boolean left, Object value) {
        this.left = left;
        this.value = Objects.requireNonNull(value, "value");
    }

    /** Creates a left value. */
    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(true, value);
    }

    /** Creates a right value. */
    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(false, value);
    }

    /** Applies {@code leftFn} to a left value or {@code rightFn} to a right value. */
    @SuppressWarnings("unchecked")
    public <C> C map(Function<? super L, ? extends C> leftFn, Function<? super R, ? extends C> rightFn) {
        return left ? leftFn.apply((L) value) : rightFn.apply((R) value);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Either<?, ?> either && left == either.left && value.equals(either.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(left, value);
    }

    @Override
    public String toString() {
        return (left ? "Left[" : "Right[") + value + "]";
    }
}
