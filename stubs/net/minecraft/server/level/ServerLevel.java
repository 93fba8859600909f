// Stand-in for Minecraft's ServerLevel: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

/** A level run by a server, with its saved data. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(
                DimensionType.getStorageFolder(dimension, server.getWorldPath(LevelResource.ROOT)).resolve("data"),
                server.registryAccess());
    }

    public MinecraftServer getServer() {
        return server;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
