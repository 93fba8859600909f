// The host's part for Fabric: plays the Fabric loader and the server around the stand-ins, so the mod can be started and tried.
package launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;

import za.co.weldedor.nerolandcore.fabric.WeldedorCoreFabric;
import za.co.weldedor.nerolandcore.fabric.WeldedorCoreFabricClient;

/**
 * Starts the mod as the Fabric loader would: {@code FabricLauncher <world folder> [--client]}. It
 * runs some ticks, then reads console commands from standard input until {@code stop} or the end.
 */
public final class FabricLauncher {
    private FabricLauncher() {
    }

    public static void main(String[] args) throws IOException {
        Path world = Path.of(args.length > 0 ? args[0] : "run/fabric");
        MinecraftServer server = start(world, List.of(args).contains("--client"));
        Host.run(server, 40, new BufferedReader(new InputStreamReader(System.in)), FabricLauncher::tick);
    }

    /** The loader's entry points, then a started server on {@code world} with the player logged in. */
    public static MinecraftServer start(Path world, boolean client) {
        List.of("minecraft", "fabricloader", "fabric-api", "nerolandcore").forEach(FabricLoader.getInstance()::addMod);
        new WeldedorCoreFabric().onInitialize();
        if (!client) {
            return startServer(world, String.valueOf(world.getFileName()), true);
        }
        new WeldedorCoreFabricClient().onInitializeClient();
        Minecraft mc = Minecraft.getInstance();
        mc.gui.onScreenInit((screen, widgets) -> ScreenEvents.AFTER_INIT.invoker().afterInit(mc, screen, screen.width, screen.height));
        return Host.startClient(world, FabricLauncher::startServer);
    }

    static MinecraftServer startServer(Path world, String levelName, boolean dedicated) {
        MinecraftServer server = new MinecraftServer(world, levelName, dedicated);
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommands().getDispatcher(), new CommandBuildContext() {},
                dedicated ? Commands.CommandSelection.DEDICATED : Commands.CommandSelection.INTEGRATED);
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        Host.logIn(server);
        return server;
    }

    /** One server tick, with the end-of-tick event after it. */
    public static void tick(MinecraftServer server) {
        server.tickServer();
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
    }
}
