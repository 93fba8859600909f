// Stand-in for Minecraft's InteractionResult: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world;

/** The outcome of using something. */
public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL
}
