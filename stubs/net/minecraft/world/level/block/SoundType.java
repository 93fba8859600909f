// Stand-in for Minecraft's SoundType: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block;

/** The sounds a block makes; only its name here. */
public record SoundType(String name) {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType DEEPSLATE = new SoundType("deepslate");
    public static final SoundType METAL = new SoundType("metal");
    public static final SoundType NETHER_ORE = new SoundType("nether_ore");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType GLASS = new SoundType("glass");
    public static final SoundType BASALT = new SoundType("basalt");
    public static final SoundType AMETHYST = new SoundType("amethyst");
}
