// Stand-in for Minecraft's DebugScreenOverlay: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.components;

/** Whether the debug screen is up. */
public class DebugScreenOverlay {
    /** The stand-in never shows the debug screen. */
    public boolean showDebugScreen() {
        return false;
    }
}
