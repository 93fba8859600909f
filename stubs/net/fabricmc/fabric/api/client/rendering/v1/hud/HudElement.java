// Stand-in for the Fabric API's HudElement: a plain stand-in for this project's tests and launchers, not the real library class.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/** One part of the HUD. */
@FunctionalInterface
public interface HudElement {
    void render(GuiGraphicsExtractor graphics, DeltaTracker tickCounter);
}
