// Stand-in for NeoForge's VanillaContainerWrapper: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.transfer.ResourceHandler;

/** A container's slots as an item handler; insertion honours {@link Container#canPlaceItem}. */
public class VanillaContainerWrapper implements ResourceHandler<ItemResource> {
    protected final Container container;

    protected VanillaContainerWrapper(Container container) {
        this.container = container;
    }

    public static ResourceHandler<ItemResource> of(Container container) {
        return new VanillaContainerWrapper(container);
    }

    @Override
    public int size() {
        return container.getContainerSize();
    }

    @Override
    public ItemResource getResource(int index) {
        return ItemResource.of(container.getItem(slot(index)));
    }

    @Override
    public long getAmountAsLong(int index) {
        return container.getItem(slot(index)).getCount();
    }

    /** The container slot behind handler index {@code index}. */
    protected int slot(int index) {
        return index;
    }

    protected boolean mayInsert(int slot, ItemStack stack) {
        return container.canPlaceItem(slot, stack);
    }

    protected boolean mayExtract(int slot, ItemStack stack) {
        return true;
    }

    @Override
    public int insert(ItemResource resource, int amount, boolean simulate) {
        int left = amount;
        for (int i = 0; i < size() && left > 0 && !resource.isEmpty(); i++) {
            int slot = slot(i);
            ItemStack here = container.getItem(slot);
            ItemStack offered = resource.toStack(left);
            if (!mayInsert(slot, offered) || !here.isEmpty() && !here.is(resource.item())) continue;
            int moved = Math.min(left, container.getMaxStackSize(offered) - here.getCount());
            if (moved <= 0) continue;
            if (!simulate) {
                container.setItem(slot, resource.toStack(here.getCount() + moved));
                container.setChanged();
            }
            left -= moved;
        }
        return amount - left;
    }

    @Override
    public int extract(ItemResource resource, int amount, boolean simulate) {
        int left = amount;
        for (int i = 0; i < size() && left > 0; i++) {
            int slot = slot(i);
            ItemStack here = container.getItem(slot);
            if (here.isEmpty() || !here.is(resource.item()) || !mayExtract(slot, here)) continue;
            int moved = Math.min(left, here.getCount());
            if (!simulate) container.removeItem(slot, moved);
            left -= moved;
        }
        return amount - left;
    }
}
