// Stand-in for Minecraft's InteractionHand: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world;

/** A player's hands. */
public enum InteractionHand {
    MAIN_HAND, OFF_HAND
}
