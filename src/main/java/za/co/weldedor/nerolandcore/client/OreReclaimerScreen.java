/*
 * Draws the reclaimer's container screen: a bevelled panel with a sunken cell behind each slot, a
 * progress bar scaled from the menu's progress and total, and a centred status line whose text and
 * colour both come from the menu's state. The menu is the only source of these three values, and
 * they are read again on every frame. The superclass call comes last, so whatever it draws lands
 * on top of this background.
 */
package za.co.weldedor.nerolandcore.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import za.co.weldedor.nerolandcore.menu.OreReclaimerMenu;
import za.co.weldedor.nerolandcore.reclaim.OreReclaimerBlockEntity;

/**
 * The Ore Reclaimer panel, drawn from the state, progress and total that
 * {@link OreReclaimerMenu} reports.
 */
public class OreReclaimerScreen extends AbstractContainerScreen<OreReclaimerMenu> {
    // Panel palette (ARGB).
    private static final int PANEL = 0xFFC6C6C6;
    private static final int HILITE = 0xFFFFFFFF;
    private static final int SHADOW = 0xFF555555;
    private static final int CELL_BORDER = 0xFF373737;
    private static final int CELL_FILL = 0xFF8B8B8B;
    private static final int BAR_TRACK = 0xFF5A5A5A;
    private static final int BAR_FILL = 0xFF4FB36B;
    private static final int TEXT = 0xFF404040;
    private static final int WARN = 0xFFA03030;

    /**
     * Bar and status positions are offsets from the panel's top-left corner, not screen
     * coordinates.
     */
    private static final int BAR_X = 79;
    private static final int BAR_Y = 40;
    private static final int BAR_W = 30;
    private static final int BAR_H = 6;
    private static final int STATUS_Y = 58;

    public OreReclaimerScreen(OreReclaimerMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // leftPos and topPos are the panel's on-screen origin, so every fill below is shifted by
        // them.
        int x = this.leftPos;
        int y = this.topPos;
        int w = this.imageWidth;
        int h = this.imageHeight;

        drawPanel(graphics, x, y, w, h, this.menu.slots);

        // Progress bar; filled only while there is progress to show.
        graphics.fill(x + BAR_X, y + BAR_Y, x + BAR_X + BAR_W, y + BAR_Y + BAR_H, BAR_TRACK);
        int total = this.menu.total();
        if (total > 0 && this.menu.progress() > 0) {
            // Multiplying before dividing keeps small fractions from truncating to zero, and min
            // stops the fill from overrunning the track if progress passes total. For example,
            // progress 15 of total 60 gives 15 * 30 / 60 = 7 filled pixels.
            int filled = Math.min(BAR_W, this.menu.progress() * BAR_W / total);
            graphics.fill(x + BAR_X, y + BAR_Y, x + BAR_X + filled, y + BAR_Y + BAR_H, BAR_FILL);
        }

        // State line: idle (0) and working (1) in the normal text colour, every other state as a warning.
        Component status = status();
        // The colour check is separate from status(), so a state that falls to the idle text there
        // can still draw in the warning colour here.
        int color = this.menu.state() == OreReclaimerBlockEntity.STATE_WORKING
                || this.menu.state() == OreReclaimerBlockEntity.STATE_IDLE ? TEXT : WARN;
        // Centres the text by splitting the leftover width, (w - text width) / 2, on each side.
        graphics.text(this.font, status, x + (w - this.font.width(status)) / 2, y + STATUS_Y, color, false);

        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }

    /** The panel with its bevelled edge and a cell behind each slot; the trash can's screen shares it. */
    static void drawPanel(GuiGraphicsExtractor graphics, int x, int y, int w, int h, List<Slot> slots) {
        graphics.fill(x, y, x + w, y + h, PANEL);
        // The highlight goes on the top and left edges and the shadow on the bottom and right.
        // Because the shadow is drawn second, the top-right and bottom-left corner pixels end up
        // in the shadow colour.
        graphics.fill(x, y, x + w, y + 1, HILITE);
        graphics.fill(x, y, x + 1, y + h, HILITE);
        graphics.fill(x, y + h - 1, x + w, y + h, SHADOW);
        graphics.fill(x + w - 1, y, x + w, y + h, SHADOW);

        // Sunken backing behind every slot.
        for (Slot slot : slots) {
            int sx = x + slot.x;
            int sy = y + slot.y;
            // The border square runs one pixel past each side of the 16x16 slot (18x18 in all),
            // and the inner fill then covers all but a one-pixel ring.
            graphics.fill(sx - 1, sy - 1, sx + 17, sy + 17, CELL_BORDER);
            graphics.fill(sx, sy, sx + 16, sy + 16, CELL_FILL);
        }
    }

    private Component status() {
        return switch (this.menu.state()) {
            case OreReclaimerBlockEntity.STATE_WORKING -> {
                // The floor of 1 avoids dividing by zero when a working state reports no total.
                // For example, progress 45 of total 90 shows 50.
                int total = Math.max(1, this.menu.total());
                yield Component.translatable("gui.nerolandcore.ore_reclaimer.working",
                        this.menu.progress() * 100 / total);
            }
            case OreReclaimerBlockEntity.STATE_HOME_MOD ->
                    Component.translatable("gui.nerolandcore.ore_reclaimer.home_mod");
            case OreReclaimerBlockEntity.STATE_UNKNOWN ->
                    Component.translatable("gui.nerolandcore.ore_reclaimer.unknown");
            case OreReclaimerBlockEntity.STATE_OUTPUT_FULL ->
                    Component.translatable("gui.nerolandcore.ore_reclaimer.output_full");
            // Covers the idle state and any state value that the cases above do not name.
            default -> Component.translatable("gui.nerolandcore.ore_reclaimer.idle");
        };
    }
}
