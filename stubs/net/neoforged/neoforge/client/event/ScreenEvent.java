// Stand-in for NeoForge's ScreenEvent: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.client.event;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;
import net.neoforged.bus.api.Event;

/** Posted on the game bus about screens. */
public abstract class ScreenEvent extends Event {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    /** A screen's layout. */
    public abstract static class Init extends ScreenEvent {
        private final List<GuiEventListener> widgets;

        protected Init(Screen screen, List<GuiEventListener> widgets) {
            super(screen);
            this.widgets = widgets;
        }

        public void addListener(GuiEventListener listener) {
            widgets.add(listener);
        }

        /** After the screen laid itself out. */
        public static class Post extends Init {
            public Post(Screen screen, List<GuiEventListener> widgets) {
                super(screen, widgets);
            }
        }
    }
}
