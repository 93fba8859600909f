// Stand-in for the Fabric API's HudElementRegistry: a plain stand-in for this project's tests and launchers, not the real library class.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

/** Adds parts to the HUD. */
public final class HudElementRegistry {
    private HudElementRegistry() {}

    /** Adds an element drawn after every other one. */
    public static void addLast(Identifier id, HudElement element) {
        Minecraft.getInstance().gui.addLayer(id, graphics -> element.render(graphics, DeltaTracker.ZERO));
    }
}
