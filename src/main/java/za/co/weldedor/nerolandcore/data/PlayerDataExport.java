/*
 * Builds one JSON export for a player by calling every registered exporter and adding its section
 * under its mod id. The document also records a format tag, the schema, a timestamp, whether the
 * player's owner tombstone is live, and which mods stored nothing or threw. Exporters sit in a
 * process-wide sorted concurrent map, so sections come out in mod-id order whatever order they
 * were registered in. export supplies the real clock and tombstone lookup to assemble, which takes
 * both as parameters so callers can substitute fixed ones.
 */
package za.co.weldedor.nerolandcore.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.ApiStatus;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * Collects a player's mod data from the registered exporters into one JSON
 * document.
 */
public final class PlayerDataExport {
    /** Version of the export document's shape. */
    public static final int SCHEMA = 1;

    /** Size limit for an export, in characters. */
    public static final int MAX_CHARS = 256 * 1024;

    /** Sorted by mod id so the exported document is stable. */
    private static final Map<String, PlayerDataExporter> EXPORTERS = new ConcurrentSkipListMap<>();

    private PlayerDataExport() {}

    public static void register(String modId, PlayerDataExporter exporter) {
        if (modId == null || modId.isBlank() || exporter == null) {
            throw new IllegalArgumentException("modId and exporter are required");
        }
        // Registering the same mod id twice replaces the earlier exporter.
        EXPORTERS.put(modId, exporter);
    }

    public static Set<String> registeredIds() {
        // Returns a read-only view that still reflects later registrations.
        return Collections.unmodifiableSet(EXPORTERS.keySet());
    }

    /** The assembled export for one player. Never throws over one bad exporter. */
    public static JsonObject export(MinecraftServer server, UUID player) {
        // The predicate fetches the tombstone store only when assemble tests it.
        return assemble(server, player, Instant.now(),
                uuid -> ErasureTombstones.get(server).isOwnerErased(uuid));
    }

    public static String exportJson(MinecraftServer server, UUID player) {
        return GSON.toJson(export(server, player));
    }

    static JsonObject assemble(MinecraftServer server, UUID player, Instant now,
            Predicate<UUID> erased) {
        var doc = new JsonObject();
        doc.addProperty("format", "nerolandcore-data-export");
        doc.addProperty("schema", SCHEMA);
        doc.addProperty("generatedAt", now.toString());
        boolean isErased;
        // If the lookup throws, the document reports the player as not erased instead of failing
        // the whole export.
        try {
            isErased = erased.test(player);
        } catch (RuntimeException failure) {
            isErased = false;
        }
        doc.addProperty("erased", isErased);

        var mods = new JsonObject();
        var nothing = new JsonArray();
        var failed = new JsonArray();
        // Each exporter runs in its own try block, so one throwing only moves its id into failed
        // and the rest still run.
        for (var entry : EXPORTERS.entrySet()) {
            try {
                JsonElement section = entry.getValue().export(server, player);
                // A null return and a JSON null both count as nothing stored. Such a mod is listed
                // by id and gets no section.
                if (section == null || section.isJsonNull()) {
                    nothing.add(entry.getKey());
                } else {
                    mods.add(entry.getKey(), section);
                }
            } catch (RuntimeException boom) {
                failed.add(entry.getKey());
                // Only the exception's class name is logged, not its message.
                WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Data exporter for {} failed ({})",
                        entry.getKey(), boom.getClass().getName());
            }
        }
        doc.add("mods", mods);
        doc.add("nothingStored", nothing);
        doc.add("failed", failed);
        return doc;
    }

    static String toJson(JsonObject doc) {
        return GSON.toJson(doc);
    }

    /**
     * Pretty-printed, with HTML escaping turned off so characters such as < and = stay literal in
     * the output.
     */
    private static final Gson GSON = new GsonBuilder()
            .setPrettyPrinting()
            .disableHtmlEscaping()
            .create();

    /** Test hook: the registry is process-wide and tests must not leak into each other. */
    @ApiStatus.Internal
    public static void clearForTests() {
        EXPORTERS.clear();
    }
}
