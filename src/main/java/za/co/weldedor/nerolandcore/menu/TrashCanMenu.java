/*
 * Builds the trash can's one-slot menu above the player's inventory. Shift-clicking an inventory
 * stack puts it into the trash slot, overwriting whatever was there, and empties the source slot.
 * Whether the menu stays open is left to the trash container.
 */
package za.co.weldedor.nerolandcore.menu;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import za.co.weldedor.nerolandcore.registry.ModMenuTypes;

/** The trash can's one slot over the player's inventory; what goes into the slot is voided. */
public class TrashCanMenu extends AbstractContainerMenu {
    private final Container trash;

    /** The client side. */
    public TrashCanMenu(int containerId, Inventory playerInventory) {
        // On the client a fresh one-slot container is filled as the server syncs.
        this(containerId, playerInventory, new SimpleContainer(1));
    }

    public TrashCanMenu(int containerId, Inventory playerInventory, Container trash) {
        super(ModMenuTypes.TRASH_CAN.get(), containerId);
        this.trash = trash;
        // Added before the inventory, so the trash slot is menu index 0, which quickMoveStack
        // relies on.
        addSlot(new Slot(trash, 0, 80, 35));
        addStandardInventorySlots(playerInventory, 8, 84);
    }

    /** Shift-click from the inventory throws the stack away. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        // Shift-clicking the trash slot itself, or an empty slot, does nothing.
        if (index == 0 || !slot.hasItem()) return ItemStack.EMPTY;
        ItemStack moved = slot.getItem().copy();
        // set replaces the slot's content, so an earlier stack in the trash is gone.
        slots.get(0).set(moved);
        slot.set(ItemStack.EMPTY);
        // Returning EMPTY keeps the shift-click loop from repeating after the source slot has been
        // cleared.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        return trash.stillValid(player);
    }
}
