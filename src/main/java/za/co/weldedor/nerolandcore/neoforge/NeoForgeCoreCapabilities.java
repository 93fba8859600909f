/*
 * Exposes the mod's batteries, tanks, item stores, ore reclaimer and trash can to other code
 * through NeoForge block capabilities, all registered in one pass when the mod bus fires
 * RegisterCapabilitiesEvent. Energy and fluid holders get two registrations each. One is under a
 * key from the mod's platform package, which returns the block entity's own storage object. The
 * other is under the standard NeoForge capability, which returns an adapter instead. Gas holders
 * use only the platform key, and item holders only the standard item capability.
 */
package za.co.weldedor.nerolandcore.neoforge;

import net.minecraft.core.Direction;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;
import net.neoforged.neoforge.transfer.energy.InfiniteEnergyHandler;
import net.neoforged.neoforge.transfer.item.VanillaContainerWrapper;
import net.neoforged.neoforge.transfer.item.WorldlyContainerWrapper;

import za.co.weldedor.nerolandcore.energy.NeroEnergyStorage;
import za.co.weldedor.nerolandcore.fluid.NeroFluidStorage;
import za.co.weldedor.nerolandcore.gas.NeroGasStorage;
import za.co.weldedor.nerolandcore.platform.NeoForgeEnergyLookup;
import za.co.weldedor.nerolandcore.platform.NeoForgeFluidHandlers;
import za.co.weldedor.nerolandcore.platform.NeoForgeFluidLookup;
import za.co.weldedor.nerolandcore.platform.NeoForgeGasLookup;
import za.co.weldedor.nerolandcore.reclaim.OreReclaimerBlockEntity;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;
import za.co.weldedor.nerolandcore.storage.BatteryBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeBatteryBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeFluidTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeGasTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.CreativeItemStoreBlockEntity;
import za.co.weldedor.nerolandcore.storage.FluidTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.GasTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.ItemStoreBlockEntity;
import za.co.weldedor.nerolandcore.storage.TrashCanBlockEntity;

/** NeoForge transfer capabilities for Weldedor Core block entities. */
public final class NeoForgeCoreCapabilities {
    private NeoForgeCoreCapabilities() {}

    /**
     * This only attaches the listener, so nothing is registered until RegisterCapabilitiesEvent
     * fires.
     */
    public static void register(IEventBus modEventBus) {
        modEventBus.addListener(NeoForgeCoreCapabilities::onRegisterCapabilities);
    }

    private static void onRegisterCapabilities(RegisterCapabilitiesEvent event) {
        // The platform energy key returns the object from be.getEnergy() itself, so code using
        // this key reads and changes the battery's real storage rather than a copy or adapter.
        event.registerBlockEntity(
                NeoForgeEnergyLookup.ENERGY,
                ModBlockEntities.BATTERY.get(),
                (BatteryBlockEntity be, Direction side) -> be.getEnergy());
        event.registerBlockEntity(
                NeoForgeEnergyLookup.ENERGY,
                ModBlockEntities.CREATIVE_BATTERY.get(),
                (CreativeBatteryBlockEntity be, Direction side) -> be.getEnergy());
        // Other mods' cables and machines reach the battery's own storage through the standard
        // energy capability.
        event.registerBlockEntity(
                Capabilities.Energy.BLOCK,
                ModBlockEntities.BATTERY.get(),
                (BatteryBlockEntity be, Direction side) -> NeoForgeEnergyLookup.asEnergyHandler(be.getEnergy()));
        // Unlike the plain battery, the creative battery's standard energy capability does not
        // wrap its own storage. Every side gets the shared InfiniteEnergyHandler.INSTANCE, so what
        // other mods see through this capability is independent of be.getEnergy(), which only the
        // platform key above returns.
        event.registerBlockEntity(
                Capabilities.Energy.BLOCK,
                ModBlockEntities.CREATIVE_BATTERY.get(),
                (CreativeBatteryBlockEntity be, Direction side) -> InfiniteEnergyHandler.INSTANCE);
        event.registerBlockEntity(
                NeoForgeFluidLookup.FLUID,
                ModBlockEntities.FLUID_TANK.get(),
                (FluidTankBlockEntity be, Direction side) -> be.getTank());
        event.registerBlockEntity(
                NeoForgeFluidLookup.FLUID,
                ModBlockEntities.CREATIVE_FLUID_TANK.get(),
                (CreativeFluidTankBlockEntity be, Direction side) -> be.getTank());
        // The standard fluid capability receives the tank passed through
        // NeoForgeFluidHandlers.asResourceHandler, while the platform registration above hands out
        // the tank object directly.
        event.registerBlockEntity(
                Capabilities.Fluid.BLOCK,
                ModBlockEntities.FLUID_TANK.get(),
                (FluidTankBlockEntity be, Direction side) ->
                        NeoForgeFluidHandlers.asResourceHandler(be.getTank()));
        event.registerBlockEntity(
                Capabilities.Fluid.BLOCK,
                ModBlockEntities.CREATIVE_FLUID_TANK.get(),
                (CreativeFluidTankBlockEntity be, Direction side) ->
                        NeoForgeFluidHandlers.asResourceHandler(be.getTank()));
        // Gas is offered only through the mod's platform gas key; nothing here registers gas under
        // a standard NeoForge capability.
        event.registerBlockEntity(
                NeoForgeGasLookup.GAS,
                ModBlockEntities.GAS_TANK.get(),
                (GasTankBlockEntity be, Direction side) -> be.getTank());
        event.registerBlockEntity(
                NeoForgeGasLookup.GAS,
                ModBlockEntities.CREATIVE_GAS_TANK.get(),
                (CreativeGasTankBlockEntity be, Direction side) -> be.getTank());
        // A non-null side gets a WorldlyContainerWrapper limited to the slots the block entity
        // reports for that face. A null side, meaning a query not tied to any face, gets
        // VanillaContainerWrapper over the whole container.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                ModBlockEntities.ITEM_STORE.get(),
                (ItemStoreBlockEntity be, Direction side) -> side != null
                        ? new WorldlyContainerWrapper(be, side)
                        : VanillaContainerWrapper.of(be));
        // The creative item store ignores the side and always gets the whole-container wrapper, so
        // every face reaches every slot.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                ModBlockEntities.CREATIVE_ITEM_STORE.get(),
                (CreativeItemStoreBlockEntity be, Direction side) -> VanillaContainerWrapper.of(be));
        // This uses the same side rule as the item store: a face-limited wrapper for a real side,
        // and the whole container for null.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                ModBlockEntities.ORE_RECLAIMER.get(),
                (OreReclaimerBlockEntity be, Direction side) -> side != null
                        ? new WorldlyContainerWrapper(be, side)
                        : VanillaContainerWrapper.of(be));
        // The trash can takes four registrations: items here, be.getFluid() under both fluid keys,
        // and be.getGas() under the platform gas key. Side matters only for the item registration.
        event.registerBlockEntity(
                Capabilities.Item.BLOCK,
                ModBlockEntities.TRASH_CAN.get(),
                (TrashCanBlockEntity be, Direction side) -> side != null
                        ? new WorldlyContainerWrapper(be, side)
                        : VanillaContainerWrapper.of(be));
        event.registerBlockEntity(
                NeoForgeFluidLookup.FLUID,
                ModBlockEntities.TRASH_CAN.get(),
                (TrashCanBlockEntity be, Direction side) -> be.getFluid());
        event.registerBlockEntity(
                Capabilities.Fluid.BLOCK,
                ModBlockEntities.TRASH_CAN.get(),
                (TrashCanBlockEntity be, Direction side) ->
                        NeoForgeFluidHandlers.asResourceHandler(be.getFluid()));
        event.registerBlockEntity(
                NeoForgeGasLookup.GAS,
                ModBlockEntities.TRASH_CAN.get(),
                (TrashCanBlockEntity be, Direction side) -> be.getGas());
    }
}
