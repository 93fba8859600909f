// Stand-in for Minecraft's Property: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block.state.properties;

/** A named block state property. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;

    protected Property(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
