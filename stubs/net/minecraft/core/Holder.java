// Stand-in for Minecraft's Holder: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** A registry entry held by reference. */
public interface Holder<T> {
    T value();

    /** An entry with its key. */
    record Reference<T>(ResourceKey<T> key, T value) implements Holder<T> {
    }
}
