// Stand-in for Minecraft's LivingEntity: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.level.Level;

/** An entity that can carry effects. */
public abstract class LivingEntity extends Entity {
    private final List<MobEffectInstance> effects = new ArrayList<>();

    protected LivingEntity(Level level) {
        super(level);
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return effects;
    }

    public boolean addEffect(MobEffectInstance effect) {
        return effects.add(effect);
    }
}
