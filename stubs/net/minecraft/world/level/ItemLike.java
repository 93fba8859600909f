// Stand-in for Minecraft's ItemLike: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

/** Anything that stands for an item. */
public interface ItemLike {
    Item asItem();
}
