// Stand-in for Minecraft's RecipeType: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item.crafting;

/** A kind of recipe. */
public record RecipeType<T>(String name) {
    public static final RecipeType<?> CRAFTING = new RecipeType<>("crafting");
    public static final RecipeType<?> SMELTING = new RecipeType<>("smelting");
    public static final RecipeType<?> BLASTING = new RecipeType<>("blasting");
    public static final RecipeType<?> SMOKING = new RecipeType<>("smoking");
    public static final RecipeType<?> CAMPFIRE_COOKING = new RecipeType<>("campfire_cooking");
    public static final RecipeType<?> STONECUTTING = new RecipeType<>("stonecutting");
    public static final RecipeType<?> SMITHING = new RecipeType<>("smithing");
}
