/*
 * A sink for items, fluids and gases. Its one item slot accepts any stack from any face and
 * discards it in setItem. Its fluid and gas stores run in VOID mode, accepting every positive
 * offer of a non-empty kind and giving nothing back. It also opens a TrashCanMenu over itself, and
 * it holds nothing, so it writes no save data.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.fluid.NeroFluidStorage;
import za.co.weldedor.nerolandcore.gas.NeroGasStorage;
import za.co.weldedor.nerolandcore.menu.TrashCanMenu;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/** Takes items, fluids and gases from any face and voids them. */
public class TrashCanBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    /**
     * The single slot 0, offered on every face.
     */
    private static final int[] SLOT = {0};

    /**
     * The capacity is zero and the change hook does nothing, because in VOID mode insert and
     * extract return before calling set, so nothing changes and nothing needs saving.
     */
    private final FluidBuffer fluid = new FluidBuffer(0, StoredAmount.Mode.VOID, () -> {});
    private final GasBuffer gas = new GasBuffer(0, StoredAmount.Mode.VOID, () -> {});

    public TrashCanBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.TRASH_CAN.get(), pos, state);
    }

    public NeroFluidStorage getFluid() {
        return fluid;
    }

    public NeroGasStorage getGas() {
        return gas;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.nerolandcore.trash_can");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new TrashCanMenu(containerId, playerInventory, this);
    }

    @Override public int[] getSlotsForFace(Direction side) { return SLOT; }
    @Override public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) { return true; }
    /**
     * Nothing can be pulled out, and the slot always reads as empty, so extractors find nothing to
     * take.
     */
    @Override public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) { return false; }
    @Override public int getContainerSize() { return 1; }
    @Override public boolean isEmpty() { return true; }
    @Override public ItemStack getItem(int slot) { return ItemStack.EMPTY; }
    @Override public ItemStack removeItem(int slot, int amount) { return ItemStack.EMPTY; }
    @Override public ItemStack removeItemNoUpdate(int slot) { return ItemStack.EMPTY; }

    /** Whatever is put in is gone. */
    @Override
    public void setItem(int slot, ItemStack stack) {
    }

    /**
     * Stays usable only while this exact entity is still at its position, so breaking or replacing
     * the block makes it invalid.
     */
    @Override public boolean stillValid(Player player) { return level != null && level.getBlockEntity(worldPosition) == this; }
    @Override public void clearContent() {}
}
