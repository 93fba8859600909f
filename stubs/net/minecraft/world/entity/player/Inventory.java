// Stand-in for Minecraft's Inventory: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

/** A player's 36 inventory slots: 9 hotbar slots first, then 27 main slots. */
public class Inventory extends SimpleContainer {
    public final Player player;

    public Inventory(Player player) {
        super(36);
        this.player = player;
    }
}
