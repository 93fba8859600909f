// Stand-in for NeoForge's ItemResource: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.neoforge.transfer.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** A kind of item, as a resource. */
public record ItemResource(@Nullable Item item) {
    public static final ItemResource EMPTY = new ItemResource(null);

    public static ItemResource of(ItemStack stack) {
        return stack.isEmpty() ? EMPTY : new ItemResource(stack.getItem());
    }

    public boolean isEmpty() {
        return item == null;
    }

    public ItemStack toStack(int count) {
        return isEmpty() ? ItemStack.EMPTY : new ItemStack(item, count);
    }
}
