// Stand-in for Minecraft's Screen: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/** A full-window screen with its widgets. */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    /** Sizes the screen and lays its widgets out again. */
    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        children.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends GuiEventListener> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    /** The widgets, in the order they were added. */
    public List<GuiEventListener> children() {
        return children;
    }

    /** Records this frame's drawing: each visible widget's message. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (GuiEventListener child : children) {
            if (child instanceof AbstractWidget widget && widget.visible) {
                graphics.text(font, widget.getMessage(), widget.getX(), widget.getY(), widget.active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
            }
        }
    }

    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
