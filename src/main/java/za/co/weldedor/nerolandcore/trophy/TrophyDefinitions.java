package za.co.weldedor.nerolandcore.trophy;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;

import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.platform.Services;

/**
 * Loads trophy and trophy-collection definitions from datapacks.
 *
 * <p>Every JSON file under {@code data/<ns>/weldedor_trophies/} is one {@link TrophyDefinition}
 * and every file under {@code data/<ns>/weldedor_trophy_collections/} one
 * {@link TrophyCollection}.
 *
 * <p>A file naming a mod that is not installed, or an icon item that does not exist, is skipped
 * quietly and logged at debug. Other content failures (malformed, oversized, limit, unknown
 * collection member, id clash) are collected into a {@link TrophyLoadReport}.
 *
 * <p>The loaded definitions are cached per server and resource manager.
 */
public final class TrophyDefinitions {

    /** Datapack directory for trophy definitions. */
    public static final String TROPHY_DIRECTORY = "weldedor_trophies";
    /** Datapack directory for trophy collections. */
    public static final String COLLECTION_DIRECTORY = "weldedor_trophy_collections";
    /** Per-file byte ceiling. */
    public static final int MAX_FILE_BYTES = 16_384;
    /** Maximum files examined per directory. */
    public static final int MAX_FILES_PER_ROOT = 8_192;
    /** Maximum trophies loaded. */
    public static final int MAX_TROPHIES = 4_096;
    /** Maximum collection definitions loaded. */
    public static final int MAX_COLLECTIONS = 512;
    /** Maximum members in one collection. */
    public static final int MAX_MEMBERS = 256;

    /** A consistent view of every definition that survived filtering. */
    public record Snapshot(Map<Identifier, TrophyDefinition> trophies,
                           Map<Identifier, TrophyCollection> collections, long generation) {
        /**
         * Generation 0 marks the empty state; a successful load through cached() is numbered from
         * 1 upward.
         */
        public static final Snapshot EMPTY = new Snapshot(Map.of(), Map.of(), 0L);

        /**
         * Map.copyOf makes the maps immutable but does not keep the loader's insertion order, so
         * iteration order here carries no meaning.
         */
        public Snapshot {
            trophies = Map.copyOf(trophies);
            collections = Map.copyOf(collections);
        }

        public Optional<TrophyDefinition> trophy(Identifier id) {
            return Optional.ofNullable(trophies.get(id));
        }

        public Optional<TrophyCollection> collection(Identifier id) {
            return Optional.ofNullable(collections.get(id));
        }
    }

    /**
     * Listing seam so the loading policy can run over a plain map instead of a ResourceManager.
     */
    @FunctionalInterface
    interface Lister {
        Map<Identifier, Resource> list(String directory);
    }

    record Result(Snapshot snapshot, TrophyLoadReport report) {
    }

    /* The server and resource manager the current snapshot was loaded for, compared by identity. */
    private static WeakReference<Object> loadedFor = new WeakReference<>(null);
    private static WeakReference<Object> loadedFrom = new WeakReference<>(null);
    /**
     * Replaced only as a whole, so a caller holding a Snapshot never sees a half-loaded set.
     */
    private static Snapshot current = Snapshot.EMPTY;
    private static TrophyLoadReport lastReport = TrophyLoadReport.EMPTY;
    private static long generation;

    private TrophyDefinitions() {
    }

    /**
     * Returns the cached definition set, loading afresh when the server or its resource manager
     * changed. Files are processed sorted by id, so the result does not depend on filesystem
     * enumeration order.
     */
    public static synchronized Snapshot forServer(MinecraftServer server) {
        ResourceManager resources = server.getResourceManager();
        return cached(
                server,
                resources,
                dir -> resources.listResources(dir, file -> file.getPath().endsWith(".json")),
                modId -> Services.PLATFORM.isModLoaded(modId),
                item -> BuiltInRegistries.ITEM.containsKey(item));
    }

    /** Monotonic load generation for cache invalidation. A failed load keeps its last value. */
    public static synchronized long generation() {
        return generation;
    }

    /** Report from the most recent successful load. */
    public static synchronized TrophyLoadReport report() {
        return lastReport;
    }

    /** Forget the cached snapshot and the server/resource-manager pair it belongs to. */
    public static synchronized void clear() {
        loadedFor = new WeakReference<>(null);
        loadedFrom = new WeakReference<>(null);
        current = Snapshot.EMPTY;
        lastReport = TrophyLoadReport.EMPTY;
    }

    /**
     * Load and filter every definition from the resource manager. Only {@code .json} files are
     * read; a file naming an uninstalled mod is skipped quietly, any other failed file is reported
     * by path. Files are examined in stable order until a cap is reached, then one limit issue
     * records that later content was omitted without being parsed.
     */
    static Snapshot load(ResourceManager resources, Predicate<String> modLoaded, Predicate<Identifier> itemExists) {
        return loadFrom(
                dir -> resources.listResources(dir, file -> file.getPath().endsWith(".json")),
                modLoaded,
                itemExists,
                0L).snapshot();
    }

    /** Cache one world's result. Kept separate so cache and retry policy are independent of Minecraft. */
    static synchronized Snapshot cached(Object server, Object resources, Lister lister,
            Predicate<String> modLoaded, Predicate<Identifier> itemExists) {
        // Identity, not equals. A referent that has been collected reads as null and never matches
        // a live server, so that case reloads.
        if (server == loadedFor.get() && resources == loadedFrom.get()) {
            return current;
        }
        // Captured before the references are overwritten below; it decides whether a failure keeps
        // the old data.
        boolean sameServer = server == loadedFor.get();
        // Recorded before loading, so a failed load is not retried for the same server and
        // resource manager until either changes or clear() runs.
        loadedFor = new WeakReference<>(server);
        loadedFrom = new WeakReference<>(resources);
        Result result;
        try {
            // The next number is passed in but only committed below on success, so a failure
            // leaves generation unchanged.
            result = loadFrom(lister, modLoaded, itemExists, generation + 1L);
        } catch (RuntimeException | LinkageError failure) {
            WeldedorCoreCommon.LOGGER.warn(
                    "[Weldedor Core] Trophy data could not be listed ({}); {}.",
                    failure.getClass().getSimpleName(),
                    sameServer ? "keeping the previous trophy data" : "no trophies are loaded");
            // A different server must not inherit another world's trophies. A reload on the same
            // server keeps its previous data.
            if (!sameServer) {
                current = Snapshot.EMPTY;
                lastReport = TrophyLoadReport.EMPTY;
            }
            return current;
        }
        generation++;
        current = result.snapshot();
        lastReport = result.report();
        logSummary(lastReport);
        return current;
    }

    /**
     * The loading policy, over listed paths rather than a {@link ResourceManager}, so filtering,
     * limits, and precedence can be exercised without a Minecraft server.
     */
    static Result loadFrom(Lister resources, Predicate<String> modLoaded, Predicate<Identifier> itemExists,
            long generation) {
        Issues issues = new Issues();
        int skippedMod = 0;
        int skippedIcon = 0;
        Map<Identifier, TrophyDefinition> trophies = new LinkedHashMap<>();
        // Ids skipped quietly for an absent mod or missing icon. Collections consult this so such
        // members are dropped rather than reported as unknown.
        Set<Identifier> filtered = new HashSet<>();
        int examined = 0;
        boolean trophyLimit = false;
        // Trophies load first because every collection check below depends on the final trophy
        // set.
        for (var entry : sorted(resources.list(TROPHY_DIRECTORY)).entrySet()) {
            Identifier file = entry.getKey();
            Identifier id = toDefinitionId(TROPHY_DIRECTORY, file);
            // Paths that do not map to an id are ignored with no issue and do not count toward the
            // file cap.
            if (id == null) {
                continue;
            }
            // Both caps apply: examined counts every parsed attempt, including failures, while
            // trophies.size() counts only accepted ones. Only the first file past the cap is
            // reported.
            if (examined >= MAX_FILES_PER_ROOT || trophies.size() >= MAX_TROPHIES) {
                if (!trophyLimit) {
                    issues.add(file, TrophyLoadReport.LIMIT);
                    trophyLimit = true;
                }
                continue;
            }
            examined++;
            TrophyDefinition definition;
            try {
                // StackOverflowError is caught too, so deeply nested JSON is reported as malformed
                // instead of aborting the whole load.
                definition = TrophyDefinition.of(id, parse(TrophyDefinition.DATA_CODEC, entry.getValue()));
            } catch (TooLarge e) {
                issues.add(file, TrophyLoadReport.TOO_LARGE);
                continue;
            } catch (Exception | StackOverflowError e) {
                issues.add(file, TrophyLoadReport.MALFORMED);
                continue;
            }
            // The mod check runs first, so a trophy lacking both a mod and its icon counts only as
            // skippedMod.
            if (!allLoaded(definition.requiresMods(), modLoaded)) {
                skippedMod++;
                filtered.add(id);
                WeldedorCoreCommon.LOGGER.debug("[Weldedor Core] Trophy {} skipped: required mod absent", id);
            } else if (!itemExists.test(definition.icon())) {
                skippedIcon++;
                filtered.add(id);
                WeldedorCoreCommon.LOGGER.debug("[Weldedor Core] Trophy {} skipped: icon item missing", id);
            } else {
                trophies.put(id, definition);
            }
        }

        Map<Identifier, TrophyCollection> collections = new LinkedHashMap<>();
        // Each directory gets its own MAX_FILES_PER_ROOT allowance.
        examined = 0;
        boolean collectionLimit = false;
        for (var entry : sorted(resources.list(COLLECTION_DIRECTORY)).entrySet()) {
            Identifier file = entry.getKey();
            Identifier id = toDefinitionId(COLLECTION_DIRECTORY, file);
            if (id == null) {
                continue;
            }
            if (examined >= MAX_FILES_PER_ROOT || collections.size() >= MAX_COLLECTIONS) {
                if (!collectionLimit) {
                    issues.add(file, TrophyLoadReport.LIMIT);
                    collectionLimit = true;
                }
                continue;
            }
            examined++;
            TrophyCollection.Data data;
            try {
                data = parse(TrophyCollection.DATA_CODEC, entry.getValue());
            } catch (TooLarge e) {
                issues.add(file, TrophyLoadReport.TOO_LARGE);
                continue;
            } catch (Exception | StackOverflowError e) {
                issues.add(file, TrophyLoadReport.MALFORMED);
                continue;
            }
            // Filtered ids clash too, so a collection cannot take an id that a trophy holds on
            // instances where that trophy does load.
            if (trophies.containsKey(id) || filtered.contains(id)) {
                issues.add(file, TrophyLoadReport.ID_CLASH);
                continue;
            }
            // An oversized collection is rejected whole, not truncated.
            if (data.members().size() > MAX_MEMBERS) {
                issues.add(file, TrophyLoadReport.LIMIT);
                continue;
            }
            if (!allLoaded(data.requiresMods(), modLoaded)) {
                skippedMod++;
                WeldedorCoreCommon.LOGGER.debug("[Weldedor Core] Collection {} skipped: required mod absent", id);
                continue;
            }
            if (!itemExists.test(data.icon())) {
                skippedIcon++;
                WeldedorCoreCommon.LOGGER.debug("[Weldedor Core] Collection {} skipped: icon item missing", id);
                continue;
            }

            /* Members whose trophy was skipped quietly are dropped; any other unknown member
             * rejects the whole collection. */
            Set<Identifier> members = new LinkedHashSet<>();
            // The LinkedHashSet collapses duplicate members and keeps first-seen order.
            boolean unknownMember = false;
            for (Identifier member : data.members()) {
                if (trophies.containsKey(member)) {
                    members.add(member);
                } else if (!filtered.contains(member)) {
                    unknownMember = true;
                    break;
                }
            }
            if (unknownMember) {
                issues.add(file, TrophyLoadReport.UNKNOWN_MEMBER);
                continue;
            }
            // Counted after dropping filtered and duplicate members. Such a collection is skipped
            // without an issue.
            if (members.size() < 2) {
                WeldedorCoreCommon.LOGGER.debug("[Weldedor Core] Collection {} skipped: fewer than two members", id);
                continue;
            }
            // A named trophy that did not load is dropped to empty instead of rejecting the
            // collection.
            Optional<Identifier> trophy = data.trophy().filter(trophies::containsKey);
            collections.put(id, TrophyCollection.of(id, data, List.copyOf(members), trophy));
        }

        TrophyLoadReport report = new TrophyLoadReport(trophies.size(), collections.size(),
                skippedMod, skippedIcon, issues.kept, issues.dropped);
        return new Result(new Snapshot(trophies, collections, generation), report);
    }

    private static boolean allLoaded(List<String> mods, Predicate<String> modLoaded) {
        for (String mod : mods) {
            if (!modLoaded.test(mod)) {
                return false;
            }
        }
        return true;
    }

    private static Map<Identifier, Resource> sorted(Map<Identifier, Resource> listed) {
        return new TreeMap<>(listed);
    }

    private static <T> T parse(Codec<T> codec, Resource resource) throws Exception {
        JsonElement json;
        try (var in = resource.open()) {
            // Reading one byte past the limit tells "exactly 16384 bytes" (accepted) from "larger"
            // without reading the whole stream.
            byte[] bytes = in.readNBytes(MAX_FILE_BYTES + 1);
            if (bytes.length > MAX_FILE_BYTES) {
                /* Reject oversized files before parsing them. */
                throw new TooLarge();
            }
            // Invalid UTF-8 sequences are replaced rather than rejected, so they surface only if
            // the JSON then fails to parse.
            json = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        }
        // Any decode error, including a partial result, becomes NoSuchElementException and so
        // MALFORMED. The codec's message is discarded.
        return codec.parse(JsonOps.INSTANCE, json).result().orElseThrow();
    }

    /** {@code weldedor_trophies/deaths/bed.json} → {@code <ns>:deaths/bed}; anything else → null. */
    @Nullable
    private static Identifier toDefinitionId(String directory, Identifier file) {
        String path = file.getPath();
        // Example: "weldedor_trophies/deaths/bed.json" in namespace ns gives ns:deaths/bed.
        if (!path.startsWith(directory + "/") || !path.endsWith(".json")) {
            return null;
        }
        String definitionPath = path.substring(directory.length() + 1, path.length() - ".json".length());
        // "weldedor_trophies/.json" leaves an empty path and yields null. tryBuild also yields
        // null for characters an Identifier rejects.
        return definitionPath.isEmpty() ? null : Identifier.tryBuild(file.getNamespace(), definitionPath);
    }

    private static void logSummary(TrophyLoadReport report) {
        // issueCount includes issues elided from the sample, so the warning's total is exact.
        if (report.issueCount() == 0) {
            WeldedorCoreCommon.LOGGER.debug(
                    "[Weldedor Core] Trophy data: {} loaded, {} collections",
                    report.trophies(), report.collections());
        } else {
            WeldedorCoreCommon.LOGGER.warn(
                    "[Weldedor Core] Trophy data: {} loaded, {} collections, {} malformed files ignored",
                    report.trophies(), report.collections(), report.issueCount());
        }
    }

    /** Rejection marker kept separate from genuine codec and JSON causes. */
    private static final class TooLarge extends Exception {
        private static final long serialVersionUID = 1L;

        TooLarge() {
            // No suppression and no stack trace. It only signals a size rejection and is caught
            // within this class.
            super(null, null, false, false);
        }
    }

    /** Collects issues up to a hard ceiling, counting the rest. */
    private static final class Issues {
        final List<TrophyLoadReport.Issue> kept = new ArrayList<>();
        int dropped;

        void add(Identifier file, String reason) {
            WeldedorCoreCommon.LOGGER.debug("[Weldedor Core] Trophy data file {} rejected: {}", file, reason);
            // The first 64 issues in processing order are kept. Later ones only raise the dropped
            // count.
            if (kept.size() < TrophyLoadReport.MAX_ISSUES) {
                kept.add(new TrophyLoadReport.Issue(file, reason));
            } else {
                dropped++;
            }
        }
    }
}
