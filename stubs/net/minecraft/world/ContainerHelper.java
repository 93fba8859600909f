// Stand-in for Minecraft's ContainerHelper: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/** Moving and saving a container's stacks. */
public final class ContainerHelper {
    private ContainerHelper() {}

    /** Splits up to {@code amount} off a slot. */
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        if (slot < 0 || slot >= items.size() || items.get(slot).isEmpty() || amount <= 0) return ItemStack.EMPTY;
        return items.get(slot).split(amount);
    }

    /** Empties a slot, returning what it held. */
    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        if (slot < 0 || slot >= items.size()) return ItemStack.EMPTY;
        return items.set(slot, ItemStack.EMPTY);
    }

    /** Writes the non-empty slots under "Items". */
    public static void saveAllItems(ValueOutput output, NonNullList<ItemStack> items) {
        ValueOutput list = output.child("Items");
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).isEmpty()) list.store(String.valueOf(slot), ItemStack.CODEC, items.get(slot));
        }
    }

    public static void loadAllItems(ValueInput input, NonNullList<ItemStack> items) {
        input.child("Items").ifPresent(list -> {
            for (int slot = 0; slot < items.size(); slot++) {
                items.set(slot, list.read(String.valueOf(slot), ItemStack.CODEC).orElse(ItemStack.EMPTY));
            }
        });
    }
}
