// Stand-in for Minecraft's WorldData: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.storage;

import net.minecraft.world.level.gamerules.GameRules;

/** A world's name and rules, as its level.dat keeps them. */
public class WorldData {
    private final String levelName;
    private final GameRules gameRules;

    public WorldData(String levelName, GameRules gameRules) {
        this.levelName = levelName;
        this.gameRules = gameRules;
    }

    public String getLevelName() {
        return levelName;
    }

    public GameRules getGameRules() {
        return gameRules;
    }
}
