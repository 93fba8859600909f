/*
 * Registers a BlockItem under the same name for each block declared in ModBlocks, so each item
 * places its block. Registration goes through the loader's RegistrationProvider, and each item's
 * properties come from PropertiesCompat.item(key). Entries register in declaration order when the
 * class loads. Reading a ModBlocks field loads ModBlocks first, so the blocks are registered
 * before these items.
 */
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
    /**
     * Must stay above the entries, since static fields initialise in textual order and each item
     * registers through it.
     */
    public static final RegistrationProvider<Item> ITEMS = RegistrationProvider.get(Registries.ITEM, WeldedorCoreCommon.MOD_ID);

    /**
     * Items for the four plain material blocks.
     */
    public static final RegistryEntry<BlockItem> NERO_ALLOY_BLOCK = blockItem("nero_alloy_block", ModBlocks.NERO_ALLOY_BLOCK);
    public static final RegistryEntry<BlockItem> STARSTEEL_BLOCK = blockItem("starsteel_block", ModBlocks.STARSTEEL_BLOCK);
    public static final RegistryEntry<BlockItem> VOID_CRYSTAL_BLOCK = blockItem("void_crystal_block", ModBlocks.VOID_CRYSTAL_BLOCK);
    public static final RegistryEntry<BlockItem> PLASMA_GLASS_BLOCK = blockItem("plasma_glass_block", ModBlocks.PLASMA_GLASS_BLOCK);

    /**
     * Items for the machines, including the creative variants, the trash can and the ore
     * reclaimer.
     */
    public static final RegistryEntry<BlockItem> BATTERY = blockItem("battery", ModBlocks.BATTERY);
    public static final RegistryEntry<BlockItem> CREATIVE_BATTERY = blockItem("creative_battery", ModBlocks.CREATIVE_BATTERY);
    public static final RegistryEntry<BlockItem> FLUID_TANK = blockItem("fluid_tank", ModBlocks.FLUID_TANK);
    public static final RegistryEntry<BlockItem> CREATIVE_FLUID_TANK = blockItem("creative_fluid_tank", ModBlocks.CREATIVE_FLUID_TANK);
    public static final RegistryEntry<BlockItem> GAS_TANK = blockItem("gas_tank", ModBlocks.GAS_TANK);
    public static final RegistryEntry<BlockItem> CREATIVE_GAS_TANK = blockItem("creative_gas_tank", ModBlocks.CREATIVE_GAS_TANK);
    public static final RegistryEntry<BlockItem> ITEM_STORE = blockItem("item_store", ModBlocks.ITEM_STORE);
    public static final RegistryEntry<BlockItem> CREATIVE_ITEM_STORE = blockItem("creative_item_store", ModBlocks.CREATIVE_ITEM_STORE);
    public static final RegistryEntry<BlockItem> TRASH_CAN = blockItem("trash_can", ModBlocks.TRASH_CAN);
    public static final RegistryEntry<BlockItem> ORE_RECLAIMER = blockItem("ore_reclaimer", ModBlocks.ORE_RECLAIMER);

    private ModItems() {
    }

    /**
     * The item name is passed separately from the block, so each call has to repeat the block's
     * name for the two to share an id.
     */
    private static RegistryEntry<BlockItem> blockItem(String name, RegistryEntry<? extends Block> block) {
        // block.get() runs inside the factory, so the block must already be registered when the
        // item is built; with the Fabric factory that is at once.
        return ITEMS.register(name, key -> new BlockItem(block.get(), PropertiesCompat.item(key)));
    }
}
