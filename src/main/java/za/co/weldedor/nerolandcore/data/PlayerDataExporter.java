package za.co.weldedor.nerolandcore.data;

import com.google.gson.JsonElement;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

/**
 * Provides one namespace of a player's mod data for the export.
 *
 * Register with {@link PlayerDataExport#register}.
 */
@FunctionalInterface
public interface PlayerDataExporter {
    /**
     * @return this mod's data for the player, or null when it holds nothing.
     *         May throw; the exporter isolates the failure to this namespace.
     */
    @Nullable
    JsonElement export(MinecraftServer server, UUID player);
}
