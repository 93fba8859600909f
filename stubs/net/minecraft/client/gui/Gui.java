// Stand-in for Minecraft's Gui: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui;

/** The in-game HUD and whether it is hidden. */
public class Gui {
    public final Hud hud = new Hud();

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
