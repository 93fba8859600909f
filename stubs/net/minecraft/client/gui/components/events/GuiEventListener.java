// Stand-in for Minecraft's GuiEventListener: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.components.events;

/** Something on a screen that takes input. */
public interface GuiEventListener {
}
