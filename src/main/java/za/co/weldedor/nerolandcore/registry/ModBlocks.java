/*
 * Declares the mod's blocks, each registered through the loader's RegistrationProvider under the
 * mod id, with properties built on PropertiesCompat.block(key). Four plain blocks each get their
 * own material properties. The machines share one property set from machine(). Most of them are
 * StorageBlocks that carry the constructor of their block entity, while the gas tank, trash can
 * and ore reclaimer use their own block classes. Fields register in declaration order when the
 * class loads. ModBlockEntities and ModItems read these entries by their field names.
 */
package za.co.weldedor.nerolandcore.registry;

import java.util.function.UnaryOperator;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.MapColor;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.reclaim.OreReclaimerBlock;
import za.co.weldedor.nerolandcore.registry.RegistrationProvider.RegistryEntry;
import za.co.weldedor.nerolandcore.storage.BatteryBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeBatteryBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeFluidTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeGasTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeItemStoreBlockEntity;
import za.co.weldedor.nerolandcore.storage.FluidTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.GasTankBlock;
import za.co.weldedor.nerolandcore.storage.ItemStoreBlockEntity;
import za.co.weldedor.nerolandcore.storage.StorageBlock;
import za.co.weldedor.nerolandcore.storage.TrashCanBlock;

/**
 * The mod's blocks.
 */
public final class ModBlocks {
    /**
     * Must stay above the entries, since static fields initialise in textual order and each entry
     * registers through it.
     */
    public static final RegistrationProvider<Block> BLOCKS = RegistrationProvider.get(Registries.BLOCK, WeldedorCoreCommon.MOD_ID);

    /**
     * strength(5, 6) gives a destroy time of 5 and an explosion resistance of 6;
     * requiresCorrectToolForDrops means the block drops nothing unless mined with the right tool.
     */
    public static final RegistryEntry<Block> NERO_ALLOY_BLOCK = block("nero_alloy_block",
            p -> p.mapColor(MapColor.METAL).strength(5.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL));
    public static final RegistryEntry<Block> STARSTEEL_BLOCK = block("starsteel_block",
            p -> p.mapColor(MapColor.COLOR_LIGHT_BLUE).strength(5.0F, 6.0F).requiresCorrectToolForDrops().sound(SoundType.METAL));
    /**
     * Softer than the metal blocks, at 3 for both destroy time and resistance, with amethyst
     * sounds.
     */
    public static final RegistryEntry<Block> VOID_CRYSTAL_BLOCK = block("void_crystal_block",
            p -> p.mapColor(MapColor.COLOR_PURPLE).strength(3.0F, 3.0F).requiresCorrectToolForDrops().sound(SoundType.AMETHYST));
    /**
     * strength(0.5) sets both values to 0.5; noOcclusion keeps neighbouring faces drawn behind it,
     * and the light level is 7 in every state.
     */
    public static final RegistryEntry<Block> PLASMA_GLASS_BLOCK = block("plasma_glass_block",
            p -> p.mapColor(MapColor.COLOR_CYAN).strength(0.5F).sound(SoundType.GLASS).noOcclusion().lightLevel(s -> 7));

    /**
     * Each StorageBlock is given the constructor of the block entity it carries; ModBlockEntities
     * pairs that same constructor with this entry.
     */
    public static final RegistryEntry<StorageBlock> BATTERY = storage("battery", BatteryBlockEntity::new);
    public static final RegistryEntry<StorageBlock> CREATIVE_BATTERY = storage("creative_battery", CreativeBatteryBlockEntity::new);
    public static final RegistryEntry<StorageBlock> FLUID_TANK = storage("fluid_tank", FluidTankBlockEntity::new);
    public static final RegistryEntry<StorageBlock> CREATIVE_FLUID_TANK = storage("creative_fluid_tank", CreativeFluidTankBlockEntity::new);
    /**
     * The gas tank uses its own block class, so it is registered directly with the shared machine
     * properties.
     */
    public static final RegistryEntry<GasTankBlock> GAS_TANK = BLOCKS.register("gas_tank",
            key -> new GasTankBlock(machine(key)));
    public static final RegistryEntry<StorageBlock> CREATIVE_GAS_TANK = storage("creative_gas_tank", CreativeGasTankBlockEntity::new);
    public static final RegistryEntry<StorageBlock> ITEM_STORE = storage("item_store", ItemStoreBlockEntity::new);
    public static final RegistryEntry<StorageBlock> CREATIVE_ITEM_STORE = storage("creative_item_store", CreativeItemStoreBlockEntity::new);
    public static final RegistryEntry<TrashCanBlock> TRASH_CAN = BLOCKS.register("trash_can",
            key -> new TrashCanBlock(machine(key)));
    /**
     * OreReclaimerBlock adds its LIT-based light level on top of the machine properties.
     */
    public static final RegistryEntry<OreReclaimerBlock> ORE_RECLAIMER = BLOCKS.register("ore_reclaimer",
            key -> new OreReclaimerBlock(machine(key)));

    private ModBlocks() {
    }

    /**
     * Shared machine properties: destroy time 3.5, explosion resistance 6, right tool needed for
     * drops, metal sound, and no occlusion.
     */
    private static Properties machine(ResourceKey<Block> key) {
        return PropertiesCompat.block(key).mapColor(MapColor.METAL).strength(3.5F, 6.0F).requiresCorrectToolForDrops()
                .sound(SoundType.METAL).noOcclusion();
    }

    /**
     * Registers a StorageBlock with machine properties and the given block entity constructor.
     */
    private static RegistryEntry<StorageBlock> storage(String name, BlockEntityType.BlockEntitySupplier<?> entity) {
        return BLOCKS.register(name, key -> new StorageBlock(machine(key), entity));
    }

    /**
     * Registers a plain Block whose properties are the key's base properties after the caller's
     * changes.
     */
    private static RegistryEntry<Block> block(String name, UnaryOperator<Properties> props) {
        return BLOCKS.register(name, key -> new Block(props.apply(PropertiesCompat.block(key))));
    }
}
