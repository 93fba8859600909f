// Stand-in for Minecraft's Fluids: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.material;

/** The vanilla fluids. */
public final class Fluids {
    public static final Fluid EMPTY = new Fluid("empty");
    public static final Fluid WATER = new Fluid("water");
    public static final Fluid LAVA = new Fluid("lava");

    private Fluids() {}
}
