// Stand-in for Minecraft's RenderShape: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block;

/** How a block is drawn. */
public enum RenderShape {
    INVISIBLE, MODEL
}
