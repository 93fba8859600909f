// Stand-in for Minecraft's LevelResource: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.storage;

/** A well-known path inside a world folder. */
public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
    public static final LevelResource PLAYER_DATA_DIR = new LevelResource("playerdata");
    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");
}
