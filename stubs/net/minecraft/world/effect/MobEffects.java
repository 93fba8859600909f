// Stand-in for Minecraft's MobEffects: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.effect;

/** The vanilla effects the mod uses. */
public final class MobEffects {
    public static final MobEffect REGENERATION = new MobEffect();

    private MobEffects() {}
}
