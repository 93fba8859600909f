/*
 * Loads reclaim recipes from JSON data files and caches them for each server ResourceManager
 * instance. forServer compares the current manager by identity with a weakly held one and
 * re-parses when they differ, so a reload that installs a new manager triggers a fresh load. load
 * sorts the files, derives each recipe id from its path, parses each with parse, and logs and
 * skips any file that is invalid or fails. find scans the cached list in that order.
 */
package za.co.weldedor.nerolandcore.reclaim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * Loader for {@code data/<namespace>/weldedor/ore_reclaiming/*.json}. The recipes are
 * re-parsed whenever the server's ResourceManager instance changes.
 */
public final class ReclaimRecipes {
    public static final String DIRECTORY = "weldedor/ore_reclaiming";
    private static final String SUFFIX = ".json";

    /**
     * Held weakly so a replaced manager can be collected. It starts empty, so the first call
     * loads.
     */
    private static WeakReference<ResourceManager> loadedFrom = new WeakReference<>(null);
    private static List<ReclaimRecipe> recipes = List.of();

    private ReclaimRecipes() { }

    /** The recipes as of the server's resource manager, re-parsed after a reload. */
    public static synchronized List<ReclaimRecipe> forServer(MinecraftServer server) {
        ResourceManager resources = server.getResourceManager();
        if (loadedFrom.get() != resources) {
            recipes = load(resources);
            loadedFrom = new WeakReference<>(resources);
        }
        return recipes;
    }

    /** The first active recipe for the item; falls back to the first (inactive) hit. */
    @Nullable
    public static ReclaimRecipe find(MinecraftServer server, ItemStack stack) {
        // If matching recipe A is inactive and a later B is active, B is returned. With only A, A
        // is returned so the machine can show the home-mod state.
        ReclaimRecipe inactive = null;
        for (ReclaimRecipe recipe : forServer(server)) {
            if (!recipe.matches(stack)) continue;
            if (recipe.active()) return recipe;
            if (inactive == null) inactive = recipe;
        }
        return inactive;
    }

    private static List<ReclaimRecipe> load(ResourceManager resources) {
        List<ReclaimRecipe> loaded = new ArrayList<>();
        try {
            Map<Identifier, Resource> files =
                    resources.listResources(DIRECTORY, file -> file.getPath().endsWith(SUFFIX));
            List<Identifier> ids = new ArrayList<>(files.keySet());
            // Sorting fixes the scan order, which decides which matching recipe find returns
            // first.
            ids.sort(Identifier::compareTo);

            for (Identifier fileId : ids) {
                // For example, example:weldedor/ore_reclaiming/iron.json becomes example:iron. The
                // +1 drops the slash, and subfolders stay in the path.
                Identifier id = Identifier.fromNamespaceAndPath(fileId.getNamespace(),
                        fileId.getPath().substring(DIRECTORY.length() + 1,
                                fileId.getPath().length() - SUFFIX.length()));
                // Exception covers malformed JSON and any type errors thrown inside parse, so one
                // bad file does not stop the rest.
                try (BufferedReader reader = files.get(fileId).openAsReader()) {
                    JsonElement json = JsonParser.parseReader(reader);
                    ReclaimRecipe recipe = json != null && json.isJsonObject()
                            ? parse(id, json.getAsJsonObject()) : null;
                    if (recipe != null) loaded.add(recipe);
                    else WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Skipping invalid ore reclaiming file {}", id);
                } catch (Exception e) {
                    WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Could not read ore reclaiming file {}", id, e);
                }
            }
        } catch (RuntimeException | LinkageError e) {
            WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Ore reclaiming data failed to load.", e);
            return List.of();
        }
        return List.copyOf(loaded);
    }

    @Nullable
    static ReclaimRecipe parse(Identifier id, JsonObject json) {
        // input and result are required. Every other key has a default.
        if (!json.has("input") || !json.has("result")) return null;

        String input = json.get("input").getAsString();
        Identifier item = null;
        Identifier tag = null;
        // A leading "#" selects a tag. tryParse gives null for a malformed id, which rejects the
        // file.
        if (input.startsWith("#")) tag = Identifier.tryParse(input.substring(1));
        else item = Identifier.tryParse(input);
        if (item == null && tag == null) return null;

        JsonElement resultJson = json.get("result");
        Identifier result;
        int count = 1;
        // result may be a plain id string or an object with id and an optional count. An object
        // without id is rejected.
        if (resultJson.isJsonObject()) {
            JsonObject r = resultJson.getAsJsonObject();
            result = r.has("id") ? Identifier.tryParse(r.get("id").getAsString()) : null;
            if (r.has("count")) count = r.get("count").getAsInt();
        } else {
            result = Identifier.tryParse(resultJson.getAsString());
        }
        if (result == null) return null;

        int time = json.has("time") ? json.get("time").getAsInt() : ReclaimRecipe.DEFAULT_TIME;

        List<String> whenAbsent = new ArrayList<>();
        if (json.has("when_absent")) {
            // A non-array value throws here, and load then logs and skips the file.
            JsonArray mods = json.getAsJsonArray("when_absent");
            for (JsonElement mod : mods) whenAbsent.add(mod.getAsString());
        }

        return new ReclaimRecipe(id, item, tag == null ? null : ReclaimRecipe.itemTag(tag),
                result, Math.max(1, Math.min(64, count)), Math.max(1, time), whenAbsent);
    }
}
