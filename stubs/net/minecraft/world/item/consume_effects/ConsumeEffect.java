// Stand-in for Minecraft's ConsumeEffect: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.entity.LivingEntity;

/** Something that happens to whoever consumes an item. */
public interface ConsumeEffect {
    void apply(LivingEntity consumer);
}
