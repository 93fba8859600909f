/*
 * Declares a BlockEntityType for each storage and machine block, registered through the loader's
 * RegistrationProvider under the mod id. Each type pairs a block entity constructor with the one
 * ModBlocks entry it may sit on. Calling init loads this class, and its static fields register the
 * types in declaration order. Reading ModBlocks fields here loads ModBlocks first, so its blocks
 * are registered before these types are. With the Fabric factory, each type is built at once when
 * its field is initialised.
 */
package za.co.weldedor.nerolandcore.registry;

import java.util.Set;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.reclaim.OreReclaimerBlockEntity;
import za.co.weldedor.nerolandcore.registry.RegistrationProvider.RegistryEntry;
import za.co.weldedor.nerolandcore.storage.BatteryBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeBatteryBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeFluidTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeGasTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeItemStoreBlockEntity;
import za.co.weldedor.nerolandcore.storage.FluidTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.GasTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.ItemStoreBlockEntity;
import za.co.weldedor.nerolandcore.storage.TrashCanBlockEntity;

/**
 * The mod's block entity types, one per block that carries one.
 */
public final class ModBlockEntities {
    /**
     * Static fields initialise in textual order, so the provider has to stay above the entries
     * that register through it.
     */
    public static final RegistrationProvider<BlockEntityType<?>> BLOCK_ENTITIES =
            RegistrationProvider.get(Registries.BLOCK_ENTITY_TYPE, WeldedorCoreCommon.MOD_ID);

    /**
     * Each name matches the name of its block, and the type's valid-block set holds just that
     * block.
     */
    public static final RegistryEntry<BlockEntityType<BatteryBlockEntity>> BATTERY =
            type("battery", BatteryBlockEntity::new, ModBlocks.BATTERY);
    public static final RegistryEntry<BlockEntityType<CreativeBatteryBlockEntity>> CREATIVE_BATTERY =
            type("creative_battery", CreativeBatteryBlockEntity::new, ModBlocks.CREATIVE_BATTERY);
    public static final RegistryEntry<BlockEntityType<FluidTankBlockEntity>> FLUID_TANK =
            type("fluid_tank", FluidTankBlockEntity::new, ModBlocks.FLUID_TANK);
    public static final RegistryEntry<BlockEntityType<CreativeFluidTankBlockEntity>> CREATIVE_FLUID_TANK =
            type("creative_fluid_tank", CreativeFluidTankBlockEntity::new, ModBlocks.CREATIVE_FLUID_TANK);
    /**
     * The gas tank has its own block class, which the Block bound of type() accepts.
     */
    public static final RegistryEntry<BlockEntityType<GasTankBlockEntity>> GAS_TANK =
            type("gas_tank", GasTankBlockEntity::new, ModBlocks.GAS_TANK);
    public static final RegistryEntry<BlockEntityType<CreativeGasTankBlockEntity>> CREATIVE_GAS_TANK =
            type("creative_gas_tank", CreativeGasTankBlockEntity::new, ModBlocks.CREATIVE_GAS_TANK);
    public static final RegistryEntry<BlockEntityType<ItemStoreBlockEntity>> ITEM_STORE =
            type("item_store", ItemStoreBlockEntity::new, ModBlocks.ITEM_STORE);
    public static final RegistryEntry<BlockEntityType<CreativeItemStoreBlockEntity>> CREATIVE_ITEM_STORE =
            type("creative_item_store", CreativeItemStoreBlockEntity::new, ModBlocks.CREATIVE_ITEM_STORE);
    public static final RegistryEntry<BlockEntityType<TrashCanBlockEntity>> TRASH_CAN =
            type("trash_can", TrashCanBlockEntity::new, ModBlocks.TRASH_CAN);
    /**
     * OreReclaimerBlock's ticker compares against this type, so serverTick only runs for entities
     * of it.
     */
    public static final RegistryEntry<BlockEntityType<OreReclaimerBlockEntity>> ORE_RECLAIMER =
            type("ore_reclaimer", OreReclaimerBlockEntity::new, ModBlocks.ORE_RECLAIMER);

    private ModBlockEntities() {
    }

    /** Loading this class registers the block entity types. */
    public static void init() {
    }

    /**
     * Shared helper: registers name with a type whose valid blocks are the given one.
     */
    private static <T extends BlockEntity> RegistryEntry<BlockEntityType<T>> type(String name,
            BlockEntityType.BlockEntitySupplier<T> factory, RegistryEntry<? extends Block> block) {
        // block.get() sits inside the factory lambda, so the block is read when the factory runs;
        // Set.of makes it the only valid block.
        return BLOCK_ENTITIES.register(name, key -> new BlockEntityType<>(factory, Set.of(block.get())));
    }
}
