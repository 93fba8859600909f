// Stand-in for Minecraft's Items: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item;

/** The vanilla items the mod names. */
public final class Items {
    public static final Item AIR = new Item(new Item.Properties());

    private Items() {}
}
