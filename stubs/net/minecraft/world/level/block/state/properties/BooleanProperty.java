// Stand-in for Minecraft's BooleanProperty: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block.state.properties;

/** A true/false block state property. */
public final class BooleanProperty extends Property<Boolean> {
    private BooleanProperty(String name) {
        super(name);
    }

    public static BooleanProperty create(String name) {
        return new BooleanProperty(name);
    }
}
