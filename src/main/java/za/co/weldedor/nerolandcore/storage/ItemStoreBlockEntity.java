/*
 * A SIZE-slot container open from every face, with no limit on which slot a stack may use. Its
 * stacks are saved and loaded as a whole through ContainerHelper. removeItem and setItem mark it
 * for saving.
 */
package za.co.weldedor.nerolandcore.storage;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** {@link #SIZE} slots, reachable from every face. */
public class ItemStoreBlockEntity extends BlockEntity implements WorldlyContainer {
    public static final int SIZE = 27;
    /**
     * The same array is returned for every face, so changing it would change the slots of all
     * faces.
     */
    private static final int[] ALL_SLOTS = IntStream.range(0, SIZE).toArray();

    private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);

    public ItemStoreBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ITEM_STORE.get(), pos, state);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Slots missing from the saved data would otherwise keep their old stacks, so every slot
        // is emptied before loading.
        items.clear();
        ContainerHelper.loadAllItems(input, items);
    }

    @Override public int[] getSlotsForFace(Direction side) { return ALL_SLOTS; }
    @Override public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) { return true; }
    @Override public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) { return true; }
    @Override public int getContainerSize() { return SIZE; }
    @Override public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    /**
     * Returns the stored stack itself rather than a copy, so changes made to it skip setChanged.
     */
    @Override public ItemStack getItem(int slot) { return items.get(slot); }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = ContainerHelper.removeItem(items, slot, amount);
        // Only a removal that took something marks the block entity changed.
        if (!taken.isEmpty()) setChanged();
        return taken;
    }

    /**
     * Takes the whole stack without calling setChanged.
     */
    @Override public ItemStack removeItemNoUpdate(int slot) { return ContainerHelper.takeItem(items, slot); }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Shrinks the given stack in place to the container's limit for that item, e.g. a stack of
        // 99 of an item that stacks to 64 becomes 64.
        stack.limitSize(getMaxStackSize(stack));
        items.set(slot, stack);
        setChanged();
    }

    @Override public boolean stillValid(Player player) { return level != null && level.getBlockEntity(worldPosition) == this; }
    /**
     * Empties every slot without calling setChanged.
     */
    @Override public void clearContent() { items.clear(); }
}
