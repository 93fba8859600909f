// Stand-in for Minecraft's Tooltip: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

/** The text shown when hovering a widget. */
public record Tooltip(Component message) {
    public static Tooltip create(Component message) {
        return new Tooltip(message);
    }
}
