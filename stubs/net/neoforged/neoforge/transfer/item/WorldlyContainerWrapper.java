// Stand-in for NeoForge's WorldlyContainerWrapper: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

/** The slots a worldly container offers on one face, with its rules for placing and taking there. */
public class WorldlyContainerWrapper extends VanillaContainerWrapper {
    private final WorldlyContainer worldly;
    private final Direction side;

    public WorldlyContainerWrapper(WorldlyContainer container, Direction side) {
        super(container);
        this.worldly = container;
        this.side = side;
    }

    @Override
    public int size() {
        return worldly.getSlotsForFace(side).length;
    }

    @Override
    protected int slot(int index) {
        return worldly.getSlotsForFace(side)[index];
    }

    @Override
    protected boolean mayInsert(int slot, ItemStack stack) {
        return worldly.canPlaceItemThroughFace(slot, stack, side) && worldly.canPlaceItem(slot, stack);
    }

    @Override
    protected boolean mayExtract(int slot, ItemStack stack) {
        return worldly.canTakeItemThroughFace(slot, stack, side);
    }
}
