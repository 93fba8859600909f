// Stand-in for Minecraft's ApplyStatusEffectsConsumeEffect: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

/** Gives the consumer a status effect. */
public record ApplyStatusEffectsConsumeEffect(MobEffectInstance effect) implements ConsumeEffect {
    @Override
    public void apply(LivingEntity consumer) {
        consumer.addEffect(effect);
    }
}
