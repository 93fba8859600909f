// Stand-in for the Fabric API's Screens: a plain stand-in for this project's tests and launchers, not the real library class.
package net.fabricmc.fabric.api.client.screen.v1;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

/** Access to a screen's parts. */
public final class Screens {
    private Screens() {}

    /** The screen's widget list; adding to it adds a widget. */
    public static List<GuiEventListener> getWidgets(Screen screen) {
        return screen.children();
    }
}
