// Stand-in for Minecraft's BuiltInRegistries: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.world.item.Item;

/** The game's built-in registries. */
public final class BuiltInRegistries {
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);

    private BuiltInRegistries() {}
}
