// Stand-in for Minecraft's MinecraftServer: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.level.Level;

/** A server on a world folder: its levels and its data packs. No game loop; callers tick it. */
public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private ResourceManager resourceManager;
    private Thread serverThread = Thread.currentThread();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        this.resourceManager = new ResourceManager(worldFolder.resolve("datapacks"));
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
    }

    public Path getWorldFolder() {
        return worldFolder;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public ResourceManager getResourceManager() {
        return resourceManager;
    }

    /** Lists the data packs again, as {@code /reload} does. */
    public void reloadResources() {
        resourceManager = new ResourceManager(worldFolder.resolve("datapacks"));
    }

    /** Whether the caller runs on the thread that runs this server. */
    public boolean isSameThread() {
        return Thread.currentThread() == serverThread;
    }

    public void setServerThread(Thread thread) {
        this.serverThread = thread;
    }
}
