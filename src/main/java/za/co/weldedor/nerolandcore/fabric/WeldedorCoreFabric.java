/*
 * Fabric's common entry point. It loads the settings and content, starts telemetry, adds the
 * commands to Fabric's command event, and hooks RetentionSchedule to the end of each server tick
 * and DemoWorlds to server start.
 */
package za.co.weldedor.nerolandcore.fabric;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.command.CoreCommands;
import za.co.weldedor.nerolandcore.data.RetentionSchedule;
import za.co.weldedor.nerolandcore.demo.DemoWorlds;
import za.co.weldedor.nerolandcore.telemetry.WeldedorCoreTelemetry;

/** Fabric common bootstrap: the content registers straight into the registries as it loads. */
public final class WeldedorCoreFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        WeldedorCoreCommon.LOGGER.info("[Weldedor Core] Fabric bootstrap");
        // Runs before the event hooks are registered, so the settings are already loaded when any
        // of those callbacks fires.
        WeldedorCoreCommon.init();
        WeldedorCoreTelemetry.init();
        // The registry access and environment are ignored, so the command is the same on dedicated
        // and integrated servers.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
                CoreCommands.register(dispatcher));
        ServerTickEvents.END_SERVER_TICK.register(RetentionSchedule::onServerTick);
        ServerLifecycleEvents.SERVER_STARTED.register(DemoWorlds::onServerStarted);
    }
}
