// Stand-in for Minecraft's MinecraftServer: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

/** A server on a world folder: its levels and its data packs. No game loop; callers tick it. */
public class MinecraftServer {
    private final Path worldFolder;
    private final HolderLookup.Provider registries = new HolderLookup.Provider() {};
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private ResourceManager resourceManager;
    private int tickCount;
    private Thread serverThread = Thread.currentThread();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        this.resourceManager = new ResourceManager(getWorldPath(LevelResource.DATAPACK_DIR));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    public Path getWorldPath(LevelResource resource) {
        return worldFolder.resolve(resource.id()).normalize();
    }

    public HolderLookup.Provider registryAccess() {
        return registries;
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

    public int getTickCount() {
        return tickCount;
    }

    /** Whether the caller runs on the thread that runs this server. */
    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    public void setServerThread(Thread thread) {
        this.serverThread = thread;
    }
}
