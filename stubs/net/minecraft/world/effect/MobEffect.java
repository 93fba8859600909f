// Stand-in for Minecraft's MobEffect: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.effect;

/** A kind of status effect. */
public class MobEffect {
}
