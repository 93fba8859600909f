// Stand-in for Minecraft's Item: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item;

/** A kind of item. */
public class Item {
}
