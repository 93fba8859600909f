/*
 * Adds registry aliases that point ids in other namespaces at the nerolandcore entry with the same
 * path, so a lookup of an old id resolves to this mod's entry. A namespace is skipped whenever its
 * mod is loaded. The listener acts only on RegisterEvent for blocks, items and block entity types
 * and ignores every other registry.
 */
package za.co.weldedor.nerolandcore.neoforge;

import java.util.Map;
import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.RegisterEvent;

import za.co.weldedor.nerolandcore.platform.Services;
import za.co.weldedor.nerolandcore.registry.LegacyIds;

/**
 * Aliases legacy ids from other namespaces to their nerolandcore twins, but only
 * for namespaces whose mod is not loaded.
 */
final class NeoForgeLegacyAliases {
    private NeoForgeLegacyAliases() {}

    static void register(IEventBus modEventBus) {
        modEventBus.addListener(NeoForgeLegacyAliases::onRegister);
    }

    private static void onRegister(RegisterEvent event) {
        if (event.getRegistryKey().equals(Registries.BLOCK)
                || event.getRegistryKey().equals(Registries.ITEM)) {
            // Blocks and items both take their ids from LegacyIds.blocksAndItems(), so a moved id
            // is aliased in both registries.
            alias(event.getRegistry(), LegacyIds.blocksAndItems());
        } else if (event.getRegistryKey().equals(Registries.BLOCK_ENTITY_TYPE)) {
            alias(event.getRegistry(), LegacyIds.blockEntityTypes());
        }
    }

    private static void alias(Registry<?> registry, Map<String, Set<String>> moved) {
        for (var entry : moved.entrySet()) {
            // Example: for an entry oldmod -> {lamp}, with oldmod absent, oldmod:lamp becomes an
            // alias of nerolandcore:lamp; the path stays the same and only the namespace changes.
            if (!Services.PLATFORM.isModLoaded(entry.getKey())) {
                for (String path : entry.getValue()) {
                    registry.addAlias(
                            Identifier.fromNamespaceAndPath(entry.getKey(), path),
                            Identifier.fromNamespaceAndPath("nerolandcore", path));
                }
            }
        }
    }
}
