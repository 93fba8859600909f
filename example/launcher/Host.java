// The host's part shared by both launchers: the client's clicks, the player's login and the server's run loop.
package launcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelStorageSource;

/** What the game itself does around a loader. */
final class Host {
    /** The player the launchers log in; an operator. */
    static final String PLAYER = "Dev";

    private Host() {
    }

    /** Starts a server for a world folder and level name; the flag says whether it is dedicated. */
    @FunctionalInterface
    interface ServerStarter {
        MinecraftServer start(Path world, String levelName, boolean dedicated);
    }

    /**
     * The client makes the world the way a player would: the demo button on the world list, then
     * Create in the picker. The Create World form starts the integrated server on {@code world}.
     */
    static MinecraftServer startClient(Path world, ServerStarter starter) {
        Minecraft mc = Minecraft.getInstance();
        mc.setLevelSource(new LevelStorageSource(world.toAbsolutePath().getParent()));
        MinecraftServer[] started = new MinecraftServer[1];
        CreateWorldScreen.onCreate = form -> started[0] = starter.start(world, form.getName(), false);
        mc.gui.setScreen(new SelectWorldScreen(null));
        press(mc.gui.screen().children(), "demo.nerolandcore.button");
        press(mc.gui.screen().children(), "demo.nerolandcore.picker.create");
        if (started[0] == null) started[0] = starter.start(world, String.valueOf(world.getFileName()), false);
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

    /** Logs the operator {@link #PLAYER} in. */
    static ServerPlayer logIn(MinecraftServer server) {
        ServerPlayer player = new ServerPlayer(server.overworld(), UUID.nameUUIDFromBytes(PLAYER.getBytes()), PLAYER);
        player.setPermissionLevel(4);
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    /** Runs {@code ticks} ticks, then each console line as a command (a tick after each), then stops. */
    static void run(MinecraftServer server, int ticks, BufferedReader console, Consumer<MinecraftServer> tick) throws IOException {
        for (int i = 0; i < ticks; i++) tick.accept(server);
        for (String line = console.readLine(); line != null && !line.strip().equals("stop"); line = console.readLine()) {
            if (!line.isBlank()) server.getCommands().performPrefixedCommand(server.createCommandSourceStack(), line.strip());
            tick.accept(server);
        }
        server.stopServer();
    }
}
