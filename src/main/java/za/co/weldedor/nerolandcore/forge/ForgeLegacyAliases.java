/*
 * Listens for Forge's missing-mappings event and, for each old namespace in LegacyIds, remaps any
 * missing block, item or block-entity type whose path is listed onto the registry entry with the
 * same path under nerolandcore, when that entry exists.
 */
package za.co.weldedor.nerolandcore.forge;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.MissingMappingsEvent;

import za.co.weldedor.nerolandcore.registry.LegacyIds;

/**
 * Remaps missing blocks, items and block-entity types listed in {@link LegacyIds} onto the entry with
 * the same path under the {@code nerolandcore} namespace.
 */
final class ForgeLegacyAliases {
    private ForgeLegacyAliases() {}

    /**
     * Until this adds the listener, no legacy remapping happens.
     */
    static void register() {
        MissingMappingsEvent.BUS.addListener(ForgeLegacyAliases::onMissingMappings);
    }

    private static void onMissingMappings(MissingMappingsEvent event) {
        // Blocks and items read the same table, so each listed path is tried in both registries.
        remap(event, Registries.BLOCK, BuiltInRegistries.BLOCK, LegacyIds.blocksAndItems());
        remap(event, Registries.ITEM, BuiltInRegistries.ITEM, LegacyIds.blocksAndItems());
        remap(
                event,
                Registries.BLOCK_ENTITY_TYPE,
                BuiltInRegistries.BLOCK_ENTITY_TYPE,
                LegacyIds.blockEntityTypes());
    }

    private static <T> void remap(
            MissingMappingsEvent event,
            ResourceKey<? extends Registry<T>> registryKey,
            Registry<T> registry,
            Map<String, Set<String>> moved) {
        for (var entry : moved.entrySet()) {
            // The entry's key is the old namespace, so only that namespace's missing entries in
            // this registry are visited.
            for (MissingMappingsEvent.Mapping<T> mapping : event.getMappings(registryKey, entry.getKey())) {
                String path = mapping.getKey().getPath();
                if (!entry.getValue().contains(path)) continue;
                Identifier coreId = Identifier.fromNamespaceAndPath("nerolandcore", path);
                // A listed path with no nerolandcore entry is left unmapped; for example, a
                // missing foo:copper_ore moves only if nerolandcore:copper_ore is registered.
                if (registry.containsKey(coreId)) mapping.remap(registry.getValue(coreId));
            }
        }
    }
}
