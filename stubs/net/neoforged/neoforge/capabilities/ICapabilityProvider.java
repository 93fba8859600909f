// Stand-in for NeoForge's ICapabilityProvider: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.capabilities;

import org.jetbrains.annotations.Nullable;

/** Answers a capability query for one object. */
@FunctionalInterface
public interface ICapabilityProvider<O, C, T> {
    @Nullable
    T getCapability(O object, @Nullable C context);
}
