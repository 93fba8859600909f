// Stand-in for Minecraft's CommonComponents: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.network.chat;

/** Components every screen uses. */
public final class CommonComponents {
    public static final Component GUI_CANCEL = Component.translatable("gui.cancel");

    private CommonComponents() {}
}
