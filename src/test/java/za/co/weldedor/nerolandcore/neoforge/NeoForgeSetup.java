package za.co.weldedor.nerolandcore.neoforge;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.registry.NeoForgeRegistrationFactory;

/** Registers the mod's content and capabilities on a mod bus, in the order NeoForge posts its events. */
public final class NeoForgeSetup {
    private NeoForgeSetup() {
    }

    public static void content() {
        ModList.build(List.of("nerolandcore"));
        IEventBus bus = BusBuilder.builder().build();
        WeldedorCoreCommon.init();
        NeoForgeRegistrationFactory.registerAll(bus);
        // A second call must attach nothing again, or every entry would register twice and fail.
        NeoForgeRegistrationFactory.registerAll(bus);
        NeoForgeLegacyAliases.register(bus);
        NeoForgeCoreCapabilities.register(bus);
        post(bus, BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU);
        bus.post(new RegisterCapabilitiesEvent());
    }

    static void post(IEventBus bus, Registry<?>... registries) {
        for (Registry<?> registry : registries) bus.post(new RegisterEvent(registry.key(), registry));
    }
}
