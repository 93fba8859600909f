// Stand-in for Minecraft's MapColor: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.material;

/** A block's colour on maps. */
public record MapColor(int col) {
    public static final MapColor STONE = new MapColor(0x707070);
    public static final MapColor DEEPSLATE = new MapColor(0x646464);
    public static final MapColor METAL = new MapColor(0xA7A7A7);
    public static final MapColor ICE = new MapColor(0xA0A0FF);
    public static final MapColor LAPIS = new MapColor(0x4A80FF);
    public static final MapColor COLOR_LIGHT_BLUE = new MapColor(0x6699D8);
    public static final MapColor COLOR_ORANGE = new MapColor(0xD87F33);
    public static final MapColor COLOR_BLACK = new MapColor(0x191919);
    public static final MapColor COLOR_PURPLE = new MapColor(0x7F3FB2);
    public static final MapColor COLOR_CYAN = new MapColor(0x4C7F99);
    public static final MapColor TERRACOTTA_RED = new MapColor(0x8E3C2E);
}
