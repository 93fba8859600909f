package za.co.weldedor.nerolandcore.registry;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/**
 * Legacy WeldeDor IDs whose blocks, items and block entity types now live in
 * {@code nerolandcore} under the same path.
 */
public final class LegacyIds {
    public static final String CORE = "nerolandcore";

    /** Storage blocks that moved out of nerospace. */
    private static final List<String> STORAGE = List.of(
            "battery", "fluid_tank", "gas_tank", "item_store",
            "creative_battery", "creative_fluid_tank", "creative_gas_tank", "creative_item_store",
            "trash_can");

    /** Ores and their drops that moved out of nerospace. */
    private static final List<String> NEROSPACE_ORES = List.of(
            "nerosium_ore", "deepslate_nerosium_ore", "raw_nerosium_block",
            "nerosteel_ore",
            "xertz_quartz_ore", "amber_sap_ore", "ilmenite_ore", "cheese_ore",
            "hematite_ore", "cindrite_ore", "glacite_ore", "voidglass_ore",
            "brine_salt_ore", "vent_sulfide_ore", "europium_ore",
            "raw_nerosium", "raw_nerosteel", "xertz_quartz", "amber_sap", "raw_ilmenite",
            "moon_cheese", "raw_hematite", "cindrite", "glacite", "voidglass",
            "brine_salt", "raw_vent_sulfide", "raw_europium");

    /** Legacy namespace → the paths that now live in nerolandcore. */
    private static final Map<String, Set<String>> BLOCKS_AND_ITEMS = new LinkedHashMap<>();
    /** Same shape, for the block entity types behind that storage. */
    private static final Map<String, Set<String>> BLOCK_ENTITY_TYPES = new LinkedHashMap<>();

    static {
        // The ordered set merges both lists and drops any duplicate path before the immutable copy
        // is taken.
        Set<String> nerospace = new LinkedHashSet<>(STORAGE);
        nerospace.addAll(NEROSPACE_ORES);
        // Set.copyOf gives an unmodifiable set, so the public views cannot change the inner sets
        // either.
        BLOCKS_AND_ITEMS.put("nerospace", Set.copyOf(nerospace));
        BLOCKS_AND_ITEMS.put("neroevents", Set.of("embedded_meteor_ore"));
        BLOCKS_AND_ITEMS.put("neropower", Set.of("pallurite_dust"));
        // Only the storage blocks have block entity types, so the ores are left out here.
        BLOCK_ENTITY_TYPES.put("nerospace", Set.copyOf(STORAGE));
    }

    private LegacyIds() {
    }

    /** The path a legacy block or item now has in nerolandcore, or null if it did not move. */
    @Nullable
    public static String blockOrItem(String namespace, String path) {
        Set<String> moved = BLOCKS_AND_ITEMS.get(namespace);
        // A moved ID keeps its path, so the input path is returned unchanged. An unknown namespace
        // or path gives null.
        return moved != null && moved.contains(path) ? path : null;
    }

    /** Whether a legacy ID is one of the ores or dusts that moved into nerolandcore. */
    public static boolean movedOre(String namespace, String path) {
        // This must stay in step with the static block: every path here except storage. A null
        // namespace throws NullPointerException.
        return switch (namespace) {
            case "nerospace" -> NEROSPACE_ORES.contains(path);
            case "neroevents" -> "embedded_meteor_ore".equals(path);
            case "neropower" -> "pallurite_dust".equals(path);
            default -> false;
        };
    }

    /** The path a legacy block entity type now has in nerolandcore, or null if it did not move. */
    @Nullable
    public static String blockEntityType(String namespace, String path) {
        Set<String> moved = BLOCK_ENTITY_TYPES.get(namespace);
        return moved != null && moved.contains(path) ? path : null;
    }

    /** Read-only view of all moved blocks and items, by legacy namespace. */
    public static Map<String, Set<String>> blocksAndItems() {
        // The wrapper blocks writes but still reflects the live map, which is only filled in the
        // static block.
        return Collections.unmodifiableMap(BLOCKS_AND_ITEMS);
    }

    /** Read-only view of all moved block entity types, by legacy namespace. */
    public static Map<String, Set<String>> blockEntityTypes() {
        return Collections.unmodifiableMap(BLOCK_ENTITY_TYPES);
    }
}
