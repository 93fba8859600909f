package za.co.weldedor.nerolandcore.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.registry.RegistrationProvider.RegistryEntry;

/**
 * The mod's items, and the items that place its blocks.
 */
public final class ModItems {
    public static final RegistrationProvider<Item> ITEMS = RegistrationProvider.get(Registries.ITEM, WeldedorCoreCommon.MOD_ID);

    public static final RegistryEntry<BlockItem> NERO_ALLOY_BLOCK = blockItem("nero_alloy_block", ModBlocks.NERO_ALLOY_BLOCK);
    public static final RegistryEntry<BlockItem> STARSTEEL_BLOCK = blockItem("starsteel_block", ModBlocks.STARSTEEL_BLOCK);
    public static final RegistryEntry<BlockItem> VOID_CRYSTAL_BLOCK = blockItem("void_crystal_block", ModBlocks.VOID_CRYSTAL_BLOCK);
    public static final RegistryEntry<BlockItem> PLASMA_GLASS_BLOCK = blockItem("plasma_glass_block", ModBlocks.PLASMA_GLASS_BLOCK);

    private ModItems() {
    }

    private static RegistryEntry<BlockItem> blockItem(String name, RegistryEntry<? extends Block> block) {
        return ITEMS.register(name, key -> new BlockItem(block.get(), PropertiesCompat.item(key)));
    }
}
