// Stand-in for Minecraft's client: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client;

import java.nio.file.Path;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.components.DebugScreenOverlay;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.jetbrains.annotations.Nullable;

/** The client: its player, font, HUD state and connection. Nothing is rendered. */
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    @Nullable public LocalPlayer player;
    public final Font font = new Font();
    public final Gui gui = new Gui();
    private final DebugScreenOverlay debugOverlay = new DebugScreenOverlay();
    @Nullable private ClientPacketListener connection;
    private LevelStorageSource levelSource = new LevelStorageSource(Path.of("saves"));

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    @Nullable
    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Joins a world as {@code player} over a new connection, or leaves it with null. */
    public void setPlayer(@Nullable LocalPlayer player) {
        this.player = player;
        this.connection = player == null ? null : new ClientPacketListener();
    }

    public LevelStorageSource getLevelSource() {
        return levelSource;
    }

    /** The launcher's part: where the world list is read from. */
    public void setLevelSource(LevelStorageSource levelSource) {
        this.levelSource = levelSource;
    }

    public DebugScreenOverlay getDebugOverlay() {
        return debugOverlay;
    }
}
