/*
 * Draws the trash can screen by reusing OreReclaimerScreen's panel drawing for the menu's slots,
 * adding a centred warning line, and then letting the base container screen draw on top.
 */
package za.co.weldedor.nerolandcore.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import za.co.weldedor.nerolandcore.menu.TrashCanMenu;

/**
 * The trash can panel: its slot, the player's inventory, and a line saying that items put in are
 * destroyed.
 */
public class TrashCanScreen extends AbstractContainerScreen<TrashCanMenu> {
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

        OreReclaimerScreen.drawPanel(graphics, x, y, w, h, this.menu.slots);

        Component hint = Component.translatable("gui.nerolandcore.trash_can.hint");
        // Centres the hint over the panel. For a panel 176 wide and a hint 100 wide, the hint
        // starts (176 - 100) / 2 = 38 pixels right of leftPos. HINT_Y is measured down from
        // topPos.
        graphics.text(this.font, hint, x + (w - this.font.width(hint)) / 2, y + HINT_Y, WARN, false);

        // Called last, so that what the base screen draws lands over the panel and the hint.
        super.extractContents(graphics, mouseX, mouseY, partialTick);
    }
}
