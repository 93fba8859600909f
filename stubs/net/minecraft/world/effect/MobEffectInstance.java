// Stand-in for Minecraft's MobEffectInstance: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.effect;

/** An effect with a duration in ticks and an amplifier. */
public record MobEffectInstance(MobEffect getEffect, int getDuration, int getAmplifier) {
}
