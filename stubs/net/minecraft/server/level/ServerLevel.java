// Stand-in for Minecraft's ServerLevel: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelData;
import net.minecraft.world.level.storage.LevelResource;

/** A level run by a server, with its saved data. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private LevelData.RespawnData respawnData = LevelData.RespawnData.of(Level.OVERWORLD, BlockPos.ZERO, 0, 0);
    private long dayTime;
    private boolean raining;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(
                DimensionType.getStorageFolder(dimension, server.getWorldPath(LevelResource.ROOT)).resolve("data"),
                server.registryAccess());
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    /** One game tick: every block entity whose block has a ticker runs it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void tick() {
        // Only block entity tickers run. The game's level tick also advances time, weather and
        // entities, so dayTime and raining here change only through their setters.
        for (BlockEntity entity : List.copyOf(getBlockEntities().values())) {
            BlockState state = entity.getBlockState();
            if (state.getBlock() instanceof EntityBlock block) {
                BlockEntityTicker ticker = block.getTicker(this, state, (BlockEntityType) entity.getType());
                if (ticker != null) ticker.tick(this, entity.getBlockPos(), state, entity);
            }
        }
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    public void setRespawnData(LevelData.RespawnData respawnData) {
        this.respawnData = respawnData;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long dayTime) {
        this.dayTime = dayTime;
    }

    public boolean isRaining() {
        return raining;
    }

    public void setRaining(boolean raining) {
        this.raining = raining;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }
}
