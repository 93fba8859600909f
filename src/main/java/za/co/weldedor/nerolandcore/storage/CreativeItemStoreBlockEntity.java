/*
 * A one-slot container that keeps a single-count template of the last stack put in and hands out
 * copies of it, so reads and removals never use it up. Only the template is saved, under "Item",
 * and nothing is written while it is empty.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** One slot that is an unlimited source of the item last put in: taking never empties it. */
public class CreativeItemStoreBlockEntity extends BlockEntity implements Container {
    /**
     * Either empty or a count of 1, because setItem keeps only one item.
     */
    private ItemStack template = ItemStack.EMPTY;

    public CreativeItemStoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.CREATIVE_ITEM_STORE.get(), pos, state);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        if (!template.isEmpty()) output.store("Item", ItemStack.CODEC, template);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        template = input.read("Item", ItemStack.CODEC).orElse(ItemStack.EMPTY);
    }

    @Override public int getContainerSize() { return 1; }
    @Override public boolean isEmpty() { return template.isEmpty(); }
    /**
     * Reports a full stack for any slot index, e.g. 64 for an item that stacks to 64.
     */
    @Override public ItemStack getItem(int slot) { return template.copyWithCount(template.getMaxStackSize()); }
    /**
     * Returns a copy of the requested size and leaves the template untouched, so removal never
     * empties the slot.
     */
    @Override public ItemStack removeItem(int slot, int amount) { return template.copyWithCount(amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { return getItem(slot); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // An empty stack is ignored, so putting nothing in keeps the current template.
        if (stack.isEmpty()) return;
        template = stack.copyWithCount(1);
        setChanged();
    }

    @Override public boolean stillValid(Player player) { return level != null && level.getBlockEntity(worldPosition) == this; }

    @Override
    public void clearContent() {
        template = ItemStack.EMPTY;
    }
}
