// Stand-in for Minecraft's DebugScreenOverlay: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.components;

/** Whether the debug screen is up. */
public class DebugScreenOverlay {
    private boolean shown;

    public boolean showDebugScreen() {
        return shown;
    }

    public void toggleOverlay() {
        shown = !shown;
    }
}
