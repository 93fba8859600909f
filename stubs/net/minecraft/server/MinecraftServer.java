// Stand-in for Minecraft's MinecraftServer: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraft.world.level.storage.WorldData;

/** A server on a world folder: its levels and its data packs. No game loop; callers tick it. */
public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private ResourceManager resourceManager;
    private final boolean dedicated;
    private final WorldData worldData;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private int tickCount;
    private final Thread serverThread = Thread.currentThread();

    public MinecraftServer(Path worldFolder) {
        this(worldFolder, false);
    }

    public MinecraftServer(Path worldFolder, boolean dedicated) {
        this(worldFolder, String.valueOf(worldFolder.getFileName()), dedicated);
    }

    /** A server on {@code worldFolder} for the level named {@code levelName}. */
    public MinecraftServer(Path worldFolder, String levelName, boolean dedicated) {
        this.worldFolder = worldFolder;
        this.dedicated = dedicated;
        this.worldData = new WorldData(levelName, new GameRules());
        this.resourceManager = new ResourceManager(getWorldPath(LevelResource.DATAPACK_DIR));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }

    public boolean isDedicatedServer() {
        return dedicated;
    }

    public WorldData getWorldData() {
        return worldData;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    /** The console: every permission, feedback printed. */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, null, 4, false);
    }

    public RegistryAccess.Frozen registryAccess() {
        return RegistryAccess.Frozen.BUILT_IN;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Lists the data packs again, as {@code /reload} does. */
    public void reloadResources() {
        resourceManager = new ResourceManager(getWorldPath(LevelResource.DATAPACK_DIR));
    }

    /** One server tick: every level ticks. */
    public void tickServer() {
        tickCount++;
        levels.values().forEach(ServerLevel::tick);
    }

    /** Saves every level's data and stops. */
    public void stopServer() {
        levels.values().forEach(level -> level.getDataStorage().saveAndJoin());
        System.out.println("[Server] Stopped after " + tickCount + " ticks.");
    }

    /** Whether the caller runs on the thread that runs this server. */
    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }
}
