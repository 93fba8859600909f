// Stand-in for Minecraft's Screen: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

/** A full-window screen. */
public abstract class Screen {
    protected final Component title;
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Sizes the screen and lays it out again. */
    public final void init(int width, int height) {
        this.font = Minecraft.getInstance().font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    /** Records this frame's drawing. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }
}
