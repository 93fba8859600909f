// Stand-in for Minecraft's MobEffectInstance: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.effect;

/** An effect with a duration in ticks. */
public class MobEffectInstance {
    private final Object effect;
    private final int duration;

    public MobEffectInstance(Object effect, int duration) {
        this.effect = effect;
        this.duration = duration;
    }

    public Object getEffect() {
        return effect;
    }

    public int getDuration() {
        return duration;
    }
}
