// Stand-in for Minecraft's Gui: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/** The client's window contents: the HUD, the open screen and the toasts. */
public class Gui {
    /** The window size screens are laid out for. */
    public static final int WIDTH = 854;
    public static final int HEIGHT = 480;

    public final Hud hud = new Hud();
    private final ToastManager toasts = new ToastManager();
    private final List<BiConsumer<Screen, List<GuiEventListener>>> afterInit = new ArrayList<>();
    private final Map<Identifier, Consumer<GuiGraphicsExtractor>> layers = new LinkedHashMap<>();
    @Nullable private Screen screen;

    /** Adds a HUD layer, drawn after the ones added before it. */
    public void addLayer(Identifier id, Consumer<GuiGraphicsExtractor> layer) {
        layers.put(id, layer);
    }

    /** One frame: the HUD layers in order, then the open screen. */
    public void render(GuiGraphicsExtractor graphics) {
        layers.values().forEach(layer -> layer.accept(graphics));
        if (screen != null) screen.extractRenderState(graphics, 0, 0, 0);
    }

    @Nullable
    public Screen screen() {
        return screen;
    }

    /** Opens {@code screen} (null closes it), lays it out, then tells the after-init listeners. */
    public void setScreen(@Nullable Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(WIDTH, HEIGHT);
            afterInit.forEach(listener -> listener.accept(screen, screen.children()));
        }
    }

    /** The loader's part: called after each screen is laid out, with its widget list. */
    public void onScreenInit(BiConsumer<Screen, List<GuiEventListener>> listener) {
        afterInit.add(listener);
    }

    public ToastManager toastManager() {
        return toasts;
    }

    /** The HUD's hidden flag (F1). */
    public static final class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }

        public void setHidden(boolean hidden) {
            this.hidden = hidden;
        }
    }
}
