// Stand-in for Mojang's DataFixerUpper (com.mojang.datafixers.util.Function3): a small working replacement written for this project, not the real library.
package com.mojang.datafixers.util;

/**
 * A function of 3 arguments.
 */
@FunctionalInterface
public interface Function3<T1, T2, T3, R> {
    R apply(T1 t1, T2 t2, T3 t3);
}
