// Stand-in for Minecraft's WorldCreationUiState: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.BiFunction;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.WorldDimensions;

/** What the Create World form holds. */
public class WorldCreationUiState {
    /** The game modes the form offers. */
    public enum SelectedGameMode { SURVIVAL, HARDCORE, CREATIVE, DEBUG }

    private final RegistryAccess.Frozen registries = RegistryAccess.Frozen.BUILT_IN;
    private String name = "New World";
    private SelectedGameMode gameMode = SelectedGameMode.SURVIVAL;
    private boolean allowCommands;
    private String seed = "";
    private boolean generateStructures = true;
    private boolean bonusChest;
    private WorldDimensions dimensions = WorldDimensions.DEFAULT;
    private GameRules gameRules = new GameRules();

    public String getName() { return name; }
    /**
     * The setters here only store the value, while the game's form state also notifies its
     * registered listeners after each change, so nothing here reacts to an edit.
     */
    public void setName(String name) { this.name = name; }
    public SelectedGameMode getGameMode() { return gameMode; }
    public void setGameMode(SelectedGameMode gameMode) { this.gameMode = gameMode; }
    public boolean isAllowCommands() { return allowCommands; }
    public void setAllowCommands(boolean allowCommands) { this.allowCommands = allowCommands; }
    public String getSeed() { return seed; }
    public void setSeed(String seed) { this.seed = seed; }
    public boolean isGenerateStructures() { return generateStructures; }
    public void setGenerateStructures(boolean generateStructures) { this.generateStructures = generateStructures; }
    public boolean isBonusChest() { return bonusChest; }
    public void setBonusChest(boolean bonusChest) { this.bonusChest = bonusChest; }
    public WorldDimensions getDimensions() { return dimensions; }

    public void updateDimensions(BiFunction<RegistryAccess.Frozen, WorldDimensions, WorldDimensions> updater) {
        dimensions = updater.apply(registries, dimensions);
    }

    /** A copy of the form's rules; {@link #setGameRules} stores changes. */
    public GameRules getGameRules() { return gameRules.copy(); }
    public void setGameRules(GameRules gameRules) { this.gameRules = gameRules.copy(); }
}
