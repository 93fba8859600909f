/*
 * Runs a two-slot machine with one server-side state machine per tick. Each tick looks up the
 * input's recipe and reports idle, unknown, home-mod, output-full or working through the
 * ContainerData handed to OreReclaimerMenu. When progress reaches the recipe time, one input
 * becomes one result in the output slot. serverTick runs that tick and then copies the working
 * state into the block's LIT property. Progress is saved with the items, while state and total are
 * rebuilt by the next tick.
 */
package za.co.weldedor.nerolandcore.reclaim;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.menu.OreReclaimerMenu;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;

/**
 * Two slots processed by data recipes: input enters through the top and sides, and
 * finished items leave through the bottom. A recipe disabled by a loaded mod shows
 * the home-mod state; an item without a recipe shows the unknown state and is not
 * consumed.
 */
public class OreReclaimerBlockEntity extends BlockEntity implements WorldlyContainer, MenuProvider {
    public static final int INPUT = 0;
    public static final int OUTPUT = 1;
    public static final int SIZE = 2;

    public static final int STATE_IDLE = 0;
    public static final int STATE_WORKING = 1;
    public static final int STATE_HOME_MOD = 2;
    public static final int STATE_UNKNOWN = 3;
    public static final int STATE_OUTPUT_FULL = 4;

    public static final int DATA_PROGRESS = 0;
    public static final int DATA_TOTAL = 1;
    public static final int DATA_STATE = 2;
    public static final int DATA_COUNT = 3;

    /**
     * Automation may reach only the input from the top and sides, and only the output from below.
     */
    private static final int[] TOP_AND_SIDES = {INPUT};
    private static final int[] BOTTOM = {OUTPUT};

    private final NonNullList<ItemStack> items = NonNullList.withSize(SIZE, ItemStack.EMPTY);
    private int progress;
    private int total;
    private int state = STATE_IDLE;

    /**
     * Reads and writes progress, total and state by index for the menu. Unknown indices read 0 and
     * ignore writes.
     */
    private final ContainerData data = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case DATA_PROGRESS -> progress;
                case DATA_TOTAL -> total;
                case DATA_STATE -> state;
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case DATA_PROGRESS -> progress = value;
                case DATA_TOTAL -> total = value;
                case DATA_STATE -> state = value;
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return DATA_COUNT;
        }
    };

    public OreReclaimerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.ORE_RECLAIMER.get(), pos, state);
    }

    /**
     * The tick runs first so LIT reflects this tick's state. setBlock with flag 3 (update
     * neighbours and clients) is called only when LIT actually differs, and blocks without LIT are
     * left alone.
     */
    public static void serverTick(Level level, BlockPos pos, BlockState blockState, OreReclaimerBlockEntity be) {
        be.tick(level.getServer());
        boolean working = be.state == STATE_WORKING;
        if (blockState.hasProperty(BlockStateProperties.LIT)
                && blockState.getValue(BlockStateProperties.LIT) != working) {
            level.setBlock(pos, blockState.setValue(BlockStateProperties.LIT, working), 3);
        }
    }

    private void tick(@Nullable MinecraftServer server) {
        ItemStack input = items.get(INPUT);
        // A missing server or empty input resets progress to 0, so removing the input discards
        // partial work.
        if (server == null || input.isEmpty()) {
            setStatus(STATE_IDLE, 0, 0);
            return;
        }

        ReclaimRecipe recipe = ReclaimRecipes.find(server, input);
        if (recipe == null || recipe.resultStack().isEmpty()) {
            // Unknown input is left untouched.
            setStatus(STATE_UNKNOWN, 0, 0);
            return;
        }
        // A matching recipe that is disabled by a loaded mod shows the home-mod state without
        // consuming anything.
        if (!recipe.active()) {
            setStatus(STATE_HOME_MOD, 0, 0);
            return;
        }

        // A full output pauses the machine and keeps the current progress.
        ItemStack result = recipe.resultStack();
        // Progress is passed through unchanged, so work resumes where it stopped once the output
        // has room.
        if (!fits(items.get(OUTPUT), result)) {
            setStatus(STATE_OUTPUT_FULL, progress, recipe.time());
            return;
        }

        // With time 1600, progress climbs 1 to 1599 while working. On the 1600th tick next equals
        // 1600, which fails the check and falls through to craft.
        int next = progress + 1;
        if (next < recipe.time()) {
            setStatus(STATE_WORKING, next, recipe.time());
            return;
        }

        // One input completes one recipe and the product enters only the output slot.
        input.shrink(1);
        ItemStack out = items.get(OUTPUT);
        if (out.isEmpty()) items.set(OUTPUT, result);
        else out.grow(result.getCount());
        setStatus(STATE_WORKING, 0, recipe.time());
        // The item slots changed, so the entity is marked dirty whatever setStatus decided about
        // progress.
        setChanged();
    }

    /**
     * Marks the entity dirty only when progress changes to a multiple of 20. Going from 39 to 40
     * saves, 40 to 41 does not, and holding at 40 while the output is full does not. A reset from
     * any nonzero value to 0 also saves.
     */
    private void setStatus(int newState, int newProgress, int newTotal) {
        boolean dirty = progress != newProgress;
        state = newState;
        progress = newProgress;
        total = newTotal;
        // Persisted progress only needs to be saved every 20 ticks.
        if (dirty && newProgress % 20 == 0) setChanged();
    }

    /**
     * The result must be the same item with the same components and the combined count must fit
     * one stack. With 60 in the output, a result of 5 and a maximum of 64, the total is 65, so it
     * does not fit.
     */
    private static boolean fits(ItemStack out, ItemStack result) {
        if (out.isEmpty()) return true;
        return ItemStack.isSameItemSameComponents(out, result)
                && out.getCount() + result.getCount() <= out.getMaxStackSize();
    }

    /**
     * Hoppers and pipes may insert only items with an active matching recipe. Before a level or
     * server exists, everything is refused.
     */
    private boolean acceptsAutomated(ItemStack stack) {
        MinecraftServer server = level == null ? null : level.getServer();
        if (server == null) return false;
        ReclaimRecipe recipe = ReclaimRecipes.find(server, stack);
        return recipe != null && recipe.active();
    }

    public ContainerData data() {
        return data;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items);
        output.putInt("Progress", progress);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Clearing first makes slots that are absent from the saved data load as empty.
        items.clear();
        ContainerHelper.loadAllItems(input, items);
        progress = input.getIntOr("Progress", 0);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.nerolandcore.ore_reclaimer");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new OreReclaimerMenu(containerId, playerInventory, this, data);
    }

    @Override
    public int[] getSlotsForFace(Direction side) {
        return side == Direction.DOWN ? BOTTOM : TOP_AND_SIDES;
    }

    @Override
    public boolean canPlaceItemThroughFace(int slot, ItemStack stack, @Nullable Direction side) {
        // Recipe data owns accepted items.
        return slot == INPUT && side != Direction.DOWN && acceptsAutomated(stack);
    }

    @Override
    public boolean canTakeItemThroughFace(int slot, ItemStack stack, Direction side) {
        // Unfinished input never leaves through machinery.
        return slot == OUTPUT && side == Direction.DOWN;
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        // Manual placement takes any item into the input, where an unknown item sits unconsumed.
        // The output slot never takes items.
        return slot == INPUT;
    }

    @Override
    public int getContainerSize() {
        return SIZE;
    }

    @Override
    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override
    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack result = ContainerHelper.removeItem(items, slot, amount);
        // Only an actual removal marks the entity dirty.
        if (!result.isEmpty()) setChanged();
        return result;
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        // Computed before the slot is replaced. Because only the item type is compared, topping up
        // the same item keeps progress, while any other item, or clearing the slot, restarts at 0.
        boolean newInput = slot == INPUT && !ItemStack.isSameItem(stack, items.get(INPUT));
        stack.limitSize(getMaxStackSize());
        items.set(slot, stack);
        if (newInput) progress = 0;
        setChanged();
    }

    @Override
    public boolean stillValid(Player player) {
        // 64.0 is the square of 8, so the player must be within 8 blocks of the block's centre.
        if (level == null || level.getBlockEntity(worldPosition) != this) return false;
        return player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5,
                worldPosition.getZ() + 0.5) <= 64.0;
    }

    @Override
    public void clearContent() {
        // Only the items are cleared. Progress stays until the next tick resets it.
        items.clear();
    }
}
