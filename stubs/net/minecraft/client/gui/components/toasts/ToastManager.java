// Stand-in for Minecraft's ToastManager: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.List;

/** The toasts shown in the corner, kept in a list. */
public class ToastManager {
    private final List<SystemToast> toasts = new ArrayList<>();

    public void addToast(SystemToast toast) {
        toasts.add(toast);
    }

    public List<SystemToast> toasts() {
        return toasts;
    }
}
