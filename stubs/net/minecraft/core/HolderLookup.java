// Stand-in for Minecraft's HolderLookup: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

/** Lookups into the registries. */
public interface HolderLookup {
    /** The registries a server holds; codecs that name registry entries encode through its context. */
    interface Provider {
        /** The ops bound to these registries; the stand-in's entries need no binding. */
        default <V> DynamicOps<V> createSerializationContext(DynamicOps<V> ops) {
            return ops;
        }
    }
}
