// Stand-in for Minecraft's Fluid: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.material;

/** A kind of fluid. */
public class Fluid {
    private final String name;

    public Fluid(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
