// Stand-in for Minecraft's Consumables: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item.component;

/** Common consumables. */
public final class Consumables {
    private Consumables() {}

    public static Consumable.Builder defaultFood() {
        return Consumable.builder();
    }
}
