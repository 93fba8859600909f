// Stand-in for Minecraft's LivingEntity: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/** An entity that can carry effects. */
public abstract class LivingEntity extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private final Map<InteractionHand, ItemStack> hands = new EnumMap<>(InteractionHand.class);

    protected LivingEntity(Level level) {
        super(level);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hands.getOrDefault(hand, ItemStack.EMPTY);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        hands.put(hand, stack);
    }

    public ItemStack getMainHandItem() {
        return getItemInHand(InteractionHand.MAIN_HAND);
    }

    /**
     * Always appends and returns true; the game merges the effect with an active one of the same
     * type instead.
     */
    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }
}
