// Stand-in for NeoForge's RegisterGuiLayersEvent: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.Event;

/** Posted on the client's mod bus to add HUD layers. */
public class RegisterGuiLayersEvent extends Event {
    /** Adds a layer drawn after every other one. */
    public void registerAboveAll(Identifier id, GuiLayer layer) {
        Minecraft.getInstance().gui.addLayer(id, graphics -> layer.render(graphics, DeltaTracker.ZERO));
    }

    /** One HUD layer. */
    @FunctionalInterface
    public interface GuiLayer {
        void render(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker);
    }
}
