package za.co.weldedor.nerolandcore.recipe;

import net.minecraft.world.item.crafting.RecipeType;

/**
 * The recipes sent to players when data packs sync, so that recipe viewers can show them.
 */
public final class RecipeViewerSync {
    private RecipeViewerSync() {
    }

    /** The vanilla recipe types. */
    public static RecipeType<?>[] vanillaTypes() {
        return new RecipeType<?>[] {RecipeType.CRAFTING, RecipeType.SMELTING, RecipeType.BLASTING, RecipeType.SMOKING,
                RecipeType.CAMPFIRE_COOKING, RecipeType.STONECUTTING, RecipeType.SMITHING};
    }
}
