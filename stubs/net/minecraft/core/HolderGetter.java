// Stand-in for Minecraft's HolderGetter: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

/** Looks registry entries up by key. */
public interface HolderGetter<T> {
    Holder.Reference<T> getOrThrow(ResourceKey<T> key);
}
