// Stand-in for Minecraft's DeltaTracker: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client;

/** The time since the last frame; the stand-in's frames take none. */
public interface DeltaTracker {
    DeltaTracker ZERO = () -> 0.0F;

    float getGameTimeDeltaPartialTick();
}
