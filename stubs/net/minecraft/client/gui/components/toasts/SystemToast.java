// Stand-in for Minecraft's SystemToast: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** A short system message in the corner. */
public record SystemToast(SystemToastId id, Component title, @Nullable Component message) {
    public static void add(ToastManager manager, SystemToastId id, Component title, @Nullable Component message) {
        manager.addToast(new SystemToast(id, title, message));
    }

    /** Tells one kind of system toast from another. */
    public static class SystemToastId {
    }
}
