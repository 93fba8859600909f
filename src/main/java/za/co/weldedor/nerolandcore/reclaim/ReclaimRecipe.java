package za.co.weldedor.nerolandcore.reclaim;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.platform.Services;

/**
 * One item's reclaiming recipe. {@code whenAbsent} lists mods which must NOT be
 * loaded for this recipe to run.
 */
public record ReclaimRecipe(
        Identifier id,
        @Nullable Identifier item,
        @Nullable TagKey<Item> tag,
        Identifier result,
        int count,
        int time,
        List<String> whenAbsent) {

    /**
     * Ticks per item when a file gives no time, which is 80 seconds at 20 ticks a second.
     */
    public static final int DEFAULT_TIME = 1600;

    public ReclaimRecipe {
        // Immutable copy. A null list or null entry throws here.
        whenAbsent = List.copyOf(whenAbsent);
    }

    public boolean matches(ItemStack stack) {
        if (stack.isEmpty()) return false;
        // An exact item id wins. The tag is consulted only when item is null.
        if (item != null) return item.equals(BuiltInRegistries.ITEM.getKey(stack.getItem()));
        return tag != null && stack.is(tag);
    }

    /** True while none of the {@code whenAbsent} mods are loaded. */
    public boolean active() {
        for (String mod : whenAbsent) {
            // Any one loaded mod disables the recipe. An empty list means always active.
            if (Services.PLATFORM.isModLoaded(mod)) return false;
        }
        return true;
    }

    /** An empty stack when the result id does not resolve. */
    public ItemStack resultStack() {
        Item out = BuiltInRegistries.ITEM.getValue(result);
        // An unknown id can resolve to air, so air counts as unresolved too.
        if (out == null || out == Items.AIR) return ItemStack.EMPTY;
        return new ItemStack(out, count);
    }

    static TagKey<Item> itemTag(Identifier id) {
        return TagKey.create(Registries.ITEM, id);
    }
}
