package za.co.weldedor.nerolandcore.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

import za.co.weldedor.nerolandcore.menu.TrashCanMenu;

/**
 * The trash can panel: its slot, the player's inventory, and a line saying that items put in are
 * destroyed.
 */
public class TrashCanScreen extends AbstractContainerScreen<TrashCanMenu> {
    private static final int PANEL = 0xFFC6C6C6;
    private static final int HILITE = 0xFFFFFFFF;
    private static final int SHADOW = 0xFF555555;
    private static final int CELL_BORDER = 0xFF373737;
    private static final int CELL_FILL = 0xFF8B8B8B;
    private static final int WARN = 0xFFA03030;
    private static final int HINT_Y = 58;

    public TrashCanScreen(TrashCanMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Override
    public void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int x = this.leftPos;
        int y = this.topPos;
        int w = this.imageWidth;
        int h = this.imageHeight;

        graphics.fill(x, y, x + w, y + h, PANEL);
        graphics.fill(x, y, x + w, y + 1, HILITE);
        graphics.fill(x, y, x + 1, y + h, HILITE);
        graphics.fill(x, y + h - 1, x + w, y + h, SHADOW);
        graphics.fill(x + w - 1, y, x + w, y + h, SHADOW);

        for (Slot slot : this.menu.slots) {
            int sx = x + slot.x;
            int sy = y + slot.y;
            graphics.fill(sx - 1, sy - 1, sx + 17, sy + 17, CELL_BORDER);
            graphics.fill(sx, sy, sx + 16, sy + 16, CELL_FILL);
        }

        Component hint = Component.translatable("gui.nerolandcore.trash_can.hint");
        graphics.text(this.font, hint, x + (w - this.font.width(hint)) / 2, y + HINT_Y, WARN, false);

        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }
}
