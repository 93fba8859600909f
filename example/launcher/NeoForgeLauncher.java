// The host's part for NeoForge: plays FML and the server around the stand-ins, so the mod can be started and tried.
package launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.OnDatapackSyncEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import za.co.weldedor.nerolandcore.neoforge.WeldedorCoreNeoForge;

/**
 * Starts the mod as NeoForge would: {@code NeoForgeLauncher <world folder> [--client]}. It runs some
 * ticks, then reads console commands from standard input until {@code stop} or the end of input.
 */
public final class NeoForgeLauncher {
    public static final String PLAYER = Host.PLAYER;

    private NeoForgeLauncher() {
    }

    public static void main(String[] args) throws IOException {
        Path world = Path.of(args.length > 0 ? args[0] : "run/neoforge");
        MinecraftServer server = start(world, List.of(args).contains("--client"));
        Host.run(server, 40, new BufferedReader(new InputStreamReader(System.in)), NeoForgeLauncher::tick);
    }

    /** FML's bootstrap, then a started server on {@code world} with the player logged in. */
    public static MinecraftServer start(Path world, boolean client) {
        FMLEnvironment.setDist(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        ModList.build(List.of("minecraft", "neoforge", "nerolandcore"));
        IEventBus modBus = BusBuilder.builder().build();
        new WeldedorCoreNeoForge(modBus, new ModContainer("nerolandcore"));
        for (Registry<?> registry : List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM,
                BuiltInRegistries.BLOCK_ENTITY_TYPE, BuiltInRegistries.MENU)) {
            modBus.post(new RegisterEvent(registry.key(), registry));
        }
        modBus.post(new RegisterCapabilitiesEvent());
        if (!client) {
            return startServer(world, String.valueOf(world.getFileName()), true);
        }
        modBus.post(new RegisterMenuScreensEvent());
        modBus.post(new RegisterGuiLayersEvent());
        Minecraft.getInstance().gui.onScreenInit((screen, widgets) ->
                NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen, widgets)));
        return Host.startClient(world, NeoForgeLauncher::startServer);
    }

    /** The server's part: commands, the started event, and the player's login with its data pack sync. */
    static MinecraftServer startServer(Path world, String levelName, boolean dedicated) {
        MinecraftServer server = new MinecraftServer(world, levelName, dedicated);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        OnDatapackSyncEvent sync = NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(Host.logIn(server)));
        System.out.println("[Server] " + PLAYER + " joined; recipe types sent: " + sync.getSentRecipes().size());
        return server;
    }

    /** One server tick, with the tick event after it. */
    public static void tick(MinecraftServer server) {
        server.tickServer();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }
}
