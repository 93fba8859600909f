// Stand-in for Mojang's DataFixerUpper (com.mojang.datafixers.util.Pair): a small working replacement written for this project, not the real library.
package com.mojang.datafixers.util;

import java.util.Objects;

/**
 * An immutable pair of two values.
 *
 * @param <F> the type of the first value
 * @param <S> the type of the second value
 */
public final class Pair<F, S> {
    private final F first;
    private final S second;

    private Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    /** Creates a pair of the two values. */
    public static <F, S> Pair<F, S> of(F first, S second) {
        return new Pair<>(first, second);
    }

    public F getFirst() {
        return first;
    }

    public S getSecond() {
        return second;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Pair<?, ?> pair && Objects.equals(first, pair.first) && Objects.equals(second, pair.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
