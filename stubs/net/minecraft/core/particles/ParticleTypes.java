// Stand-in for Minecraft's ParticleTypes: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core.particles;

/** The vanilla particles the mod uses. */
public final class ParticleTypes {
    public static final ParticleOptions DRIPPING_HONEY = new ParticleOptions("dripping_honey");

    private ParticleTypes() {}
}
