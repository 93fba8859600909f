// Stand-in for Minecraft's BlockStateProperties: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block.state.properties;

/** The vanilla block state properties the mod uses. */
public final class BlockStateProperties {
    public static final BooleanProperty LIT = BooleanProperty.create("lit");

    private BlockStateProperties() {}
}
