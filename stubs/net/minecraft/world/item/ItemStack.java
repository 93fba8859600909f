// Stand-in for Minecraft's ItemStack: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.ItemLike;

/** A count of one item. */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    /** An item id and a count. */
    public static final Codec<ItemStack> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.flatXmap(id -> BuiltInRegistries.ITEM.containsKey(id)
                            ? DataResult.success(BuiltInRegistries.ITEM.getValue(id))
                            : DataResult.<Item>error(() -> "Unknown item " + id),
                    item -> DataResult.success(BuiltInRegistries.ITEM.getKey(item))).fieldOf("id").forGetter(ItemStack::getItem),
            Codec.INT.fieldOf("count").forGetter(ItemStack::getCount)
    ).apply(i, ItemStack::new));

    private final Item item;
    private int count;

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    /**
     * Gives null for EMPTY and the stored item for a zero-count stack, where the game gives air
     * for any empty stack.
     */
    public Item getItem() {
        return item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        if (this != EMPTY) this.count = count;
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    /**
     * Read from the item's default; the game reads the stack's max stack size component, which can
     * differ from stack to stack.
     */
    public int getMaxStackSize() {
        return isEmpty() ? 64 : item.getDefaultMaxStackSize();
    }

    public void limitSize(int max) {
        if (!isEmpty() && count > max) setCount(max);
    }

    /** Takes up to {@code amount} off this stack into a new one. */
    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack part = copyWithCount(taken);
        shrink(taken);
        return part;
    }

    public boolean is(Item other) {
        return !isEmpty() && item == other;
    }

    public boolean is(TagKey<Item> tag) {
        return !isEmpty() && BuiltInRegistries.ITEM.isInTag(tag, item);
    }

    public ItemStack copy() {
        return copyWithCount(getCount());
    }

    public ItemStack copyWithCount(int newCount) {
        return isEmpty() || newCount <= 0 ? EMPTY : new ItemStack(item, newCount);
    }

    public static boolean isSameItem(ItemStack a, ItemStack b) {
        return a.getItem() == b.getItem();
    }

    /** The stand-in's stacks carry no components, so this is the same item check. */
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return isSameItem(a, b);
    }

    @Override
    public String toString() {
        return getCount() + " " + item;
    }
}
