// Stand-in for Minecraft's BuiltInRegistries: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.core.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** The game's built-in registries, in the order the game fills them. */
public final class BuiltInRegistries {
    public static final MappedRegistry<Registry<?>> REGISTRY = new MappedRegistry<>(
            net.minecraft.resources.ResourceKey.createRegistryKey(Identifier.withDefaultNamespace("root")));
    public static final MappedRegistry<Block> BLOCK = add(new MappedRegistry<>(Registries.BLOCK));
    public static final MappedRegistry<Item> ITEM = add(new MappedRegistry<>(Registries.ITEM));
    public static final MappedRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = add(new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE));

    public static final MappedRegistry<MenuType<?>> MENU = add(new MappedRegistry<>(Registries.MENU));

    public static final MappedRegistry<Fluid> FLUID = add(new MappedRegistry<>(Registries.FLUID));

    static {
        // The fluids are registered here when the class loads, whereas the game registers them
        // from its fluid class and freezes every built-in registry after bootstrap, which this
        // stub never does.
        FLUID.register(Identifier.withDefaultNamespace("empty"), Fluids.EMPTY);
        FLUID.register(Identifier.withDefaultNamespace("water"), Fluids.WATER);
        FLUID.register(Identifier.withDefaultNamespace("lava"), Fluids.LAVA);
    }

    private BuiltInRegistries() {}

    private static <T> MappedRegistry<T> add(MappedRegistry<T> registry) {
        REGISTRY.register(registry.key().identifier(), registry);
        return registry;
    }
}
