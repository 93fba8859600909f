/*
 * Builds the container menu that shows the ore reclaimer's two machine slots above the player's
 * inventory and hands its synced counters to the screen. On the server the caller passes the block
 * entity's own container and data. On the client an empty container and data array of the same
 * sizes are filled as the menu syncs. Shift-clicking moves stacks between the machine slots and
 * the inventory, and whether the menu stays open is left to the container.
 */
package za.co.weldedor.nerolandcore.menu;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import za.co.weldedor.nerolandcore.reclaim.OreReclaimerBlockEntity;
import za.co.weldedor.nerolandcore.registry.ModMenuTypes;

/** The ore reclaimer's input and output slots over the player's inventory, with its synced state. */
public class OreReclaimerMenu extends AbstractContainerMenu {
    /**
     * The machine slots are added first, so quickMoveStack treats any menu index below this count
     * as a machine slot and every index from it upward as the player's inventory.
     */
    private static final int MACHINE_SLOTS = OreReclaimerBlockEntity.SIZE;

    private final Container container;
    private final ContainerData data;

    /** The client side, filled in as the server syncs. */
    public OreReclaimerMenu(int containerId, Inventory playerInventory) {
        this(containerId, playerInventory, new SimpleContainer(MACHINE_SLOTS),
                new SimpleContainerData(OreReclaimerBlockEntity.DATA_COUNT));
    }

    /**
     * Used on the server with the reclaimer's live container and data, so the slots and counters
     * read and write the machine directly.
     */
    public OreReclaimerMenu(int containerId, Inventory playerInventory, Container container, ContainerData data) {
        super(ModMenuTypes.ORE_RECLAIMER.get(), containerId);
        this.container = container;
        this.data = data;
        // Slot order sets menu indices: these two go in before the inventory so they take the
        // lowest indices.
        addSlot(new Slot(container, OreReclaimerBlockEntity.INPUT, 56, 35));
        addSlot(new Slot(container, OreReclaimerBlockEntity.OUTPUT, 116, 35));
        // Adds the 27 main inventory slots and then the 9 hotbar slots, so the hotbar ends up at
        // the highest menu indices.
        addStandardInventorySlots(playerInventory, 8, 84);
        // Registers each data value as a synced slot; server-side changes are sent to the client
        // copy that state(), progress() and total() read.
        addDataSlots(data);
    }

    public int state() {
        return data.get(OreReclaimerBlockEntity.DATA_STATE);
    }

    public int progress() {
        return data.get(OreReclaimerBlockEntity.DATA_PROGRESS);
    }

    public int total() {
        return data.get(OreReclaimerBlockEntity.DATA_TOTAL);
    }

    /** Machine slots go to the inventory; inventory stacks go to the input. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack stack = slot.getItem();
        ItemStack moved = stack.copy();
        boolean fromMachine = index < MACHINE_SLOTS;
        // From a machine slot the whole inventory range is tried, filled from the end so the
        // hotbar comes first; from the inventory only the one-wide range starting at INPUT is
        // tried. Moving nothing returns EMPTY, which stops the shift-click loop.
        if (!moveItemStackTo(stack, fromMachine ? MACHINE_SLOTS : OreReclaimerBlockEntity.INPUT,
                fromMachine ? slots.size() : OreReclaimerBlockEntity.INPUT + 1, fromMachine)) {
            return ItemStack.EMPTY;
        }
        // A fully moved stack leaves the source slot cleared; a partly moved one only marks it
        // changed so the smaller count is saved and synced.
        if (stack.isEmpty()) slot.set(ItemStack.EMPTY);
        else slot.setChanged();
        // The copy taken before the move is returned so the caller can tell something moved and
        // repeat.
        return moved;
    }

    @Override
    public boolean stillValid(Player player) {
        return container.stillValid(player);
    }
}
