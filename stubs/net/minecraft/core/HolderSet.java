// Stand-in for Minecraft's HolderSet: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core;

import java.util.List;

/** A fixed set of registry entries. */
public record HolderSet<T>(List<Holder<T>> contents) {
    public static <T> HolderSet<T> direct(List<? extends Holder<T>> contents) {
        return new HolderSet<>(List.copyOf(contents));
    }
}
