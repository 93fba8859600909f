// The host's part for NeoForge: plays FML and the server around the stand-ins, so the mod can be started and tried.
package launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelStorageSource;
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
    /** The player the launcher logs in; an operator. */
    public static final String PLAYER = "Dev";

    private NeoForgeLauncher() {
    }

    public static void main(String[] args) throws IOException {
        Path world = Path.of(args.length > 0 ? args[0] : "run/world");
        MinecraftServer server = start(world, List.of(args).contains("--client"));
        run(server, 40, new BufferedReader(new InputStreamReader(System.in)));
    }

    /**
     * The loader's bootstrap and a started server on {@code world} with the player logged in. On the
     * client the world is made the way a player would: the demo button on the world list, then Create.
     */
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
        Minecraft mc = Minecraft.getInstance();
        mc.gui.onScreenInit((screen, widgets) -> NeoForge.EVENT_BUS.post(new ScreenEvent.Init.Post(screen, widgets)));
        return startClient(mc, world);
    }

    /** Opens the world list and presses the demo button and Create; the Create World form starts the world. */
    static MinecraftServer startClient(Minecraft mc, Path world) {
        mc.setLevelSource(new LevelStorageSource(world.toAbsolutePath().getParent()));
        MinecraftServer[] started = new MinecraftServer[1];
        CreateWorldScreen.onCreate = form -> started[0] = startServer(world, form.getName(), false);
        mc.gui.setScreen(new SelectWorldScreen(null));
        press(mc.gui.screen().children(), "demo.nerolandcore.button");
        press(mc.gui.screen().children(), "demo.nerolandcore.picker.create");
        if (started[0] == null) started[0] = startServer(world, String.valueOf(world.getFileName()), false);
        mc.gui.setScreen(null);
        mc.setPlayer(new LocalPlayer(started[0].overworld()));
        return started[0];
    }

    private static void press(List<GuiEventListener> widgets, String key) {
        for (GuiEventListener widget : List.copyOf(widgets)) {
            if (widget instanceof Button button && button.getMessage() instanceof MutableComponent message
                    && key.equals(message.getKey())) {
                button.onPress(new KeyEvent(257, 0, 0));
                return;
            }
        }
    }

    /** The server's part: commands, the started event, and the player's login with its data pack sync. */
    static MinecraftServer startServer(Path world, String levelName, boolean dedicated) {
        MinecraftServer server = new MinecraftServer(world, levelName, dedicated);
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(server));
        ServerPlayer player = new ServerPlayer(server.overworld(), UUID.nameUUIDFromBytes(PLAYER.getBytes()), PLAYER);
        player.setPermissionLevel(4);
        server.getPlayerList().placeNewPlayer(player);
        OnDatapackSyncEvent sync = NeoForge.EVENT_BUS.post(new OnDatapackSyncEvent(player));
        System.out.println("[Server] " + PLAYER + " joined; recipe types sent: " + sync.getSentRecipes().size());
        return server;
    }

    /** One server tick, with the tick event after it. */
    public static void tick(MinecraftServer server) {
        server.tickServer();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    /** Runs {@code ticks} ticks, then console commands, then stops. */
    static void run(MinecraftServer server, int ticks, BufferedReader console) throws IOException {
        for (int i = 0; i < ticks; i++) tick(server);
        for (String line = console.readLine(); line != null && !line.strip().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.strip());
            tick(server);
        }
        server.stopServer();
    }
}
