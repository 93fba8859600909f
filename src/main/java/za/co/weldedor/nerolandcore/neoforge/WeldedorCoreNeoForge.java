/*
 * Boots the mod on NeoForge. The constructor runs common and telemetry setup, then attaches
 * registration, capability and legacy-alias listeners to the mod bus, plus client-setup listeners
 * on the client only. Finally it hooks command registration, per-tick retention work, demo-world
 * setup and recipe syncing onto the game event bus.
 */
package za.co.weldedor.nerolandcore.neoforge;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.command.CoreCommands;
import za.co.weldedor.nerolandcore.data.RetentionSchedule;
import za.co.weldedor.nerolandcore.demo.DemoWorlds;
import za.co.weldedor.nerolandcore.recipe.RecipeViewerSync;
import za.co.weldedor.nerolandcore.registry.NeoForgeRegistrationFactory;
import za.co.weldedor.nerolandcore.telemetry.WeldedorCoreTelemetry;

@Mod("nerolandcore")
public final class WeldedorCoreNeoForge {
    public WeldedorCoreNeoForge(IEventBus modEventBus, ModContainer modContainer) {
        WeldedorCoreCommon.LOGGER.info("[Weldedor Core] NeoForge bootstrap");

        WeldedorCoreCommon.init();
        WeldedorCoreTelemetry.init();
        // Registration, capability and alias hooks are mod-bus listeners. They must be
        // attached here in the constructor, before the mod bus fires its events.
        NeoForgeRegistrationFactory.registerAll(modEventBus);

        NeoForgeCoreCapabilities.register(modEventBus);
        NeoForgeLegacyAliases.register(modEventBus);

        // Client setup is skipped on a dedicated server, where FMLEnvironment reports a non-client
        // dist.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            NeoForgeClientSetup.init(modEventBus);
        }

        // These listeners go on NeoForge.EVENT_BUS, the game bus, not the mod bus, because their
        // events fire while a server runs.
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) ->
                CoreCommands.register(event.getDispatcher()));
        // The Post phase fires after each server tick, so RetentionSchedule runs once per tick
        // with that server.
        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) ->
                RetentionSchedule.onServerTick(event.getServer()));
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent event) ->
                DemoWorlds.onServerStarted(event.getServer()));
        // On each datapack sync, the recipe types listed by RecipeViewerSync.vanillaTypes() are
        // marked to be sent to the clients being synced.
        NeoForge.EVENT_BUS.addListener((OnDatapackSyncEvent event) ->
                event.sendRecipes(RecipeViewerSync.vanillaTypes()));
    }
}
