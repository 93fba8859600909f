// Stand-in for Minecraft's ParticleOptions: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core.particles;

/** A kind of particle; here only its name. */
public record ParticleOptions(String name) {
}
