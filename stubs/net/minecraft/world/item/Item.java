// Stand-in for Minecraft's Item: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A kind of item. */
public class Item implements ItemLike {
    private final Properties properties;

    public Item(Properties properties) {
        this.properties = properties;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public int getDefaultMaxStackSize() {
        return properties.maxStackSize;
    }

    @Nullable
    public FoodProperties food() {
        return properties.food;
    }

    /** Eats or drinks one of the stack: its consume effects apply to {@code entity}. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (properties.consumable != null) {
            properties.consumable.onConsumeEffects().forEach(effect -> effect.apply(entity));
            stack.shrink(1);
        }
        return stack;
    }

    /** Adds this item's tooltip lines below its name. */
    public void appendHoverText(ItemStack stack, Consumer<Component> tooltip) {
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    /** How an item is built. */
    public static class Properties {
        @Nullable private ResourceKey<Item> id;
        @Nullable private FoodProperties food;
        @Nullable private Consumable consumable;
        private int maxStackSize = 64;

        public Properties stacksTo(int max) {
            this.maxStackSize = max;
            return this;
        }

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        public Properties food(FoodProperties food, Consumable consumable) {
            this.food = food;
            this.consumable = consumable;
            return this;
        }
    }
}
