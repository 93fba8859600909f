// Stand-in for Minecraft's CommandSourceStack: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** Who runs a command: the console or a player, with a permission level. Feedback goes to them. */
public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable private final ServerPlayer player;
    private final int permissionLevel;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, int permissionLevel, boolean silent) {
        this.server = server;
        this.player = player;
        this.permissionLevel = permissionLevel;
        this.silent = silent;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel getLevel() {
        return player != null ? player.level() : server.overworld();
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return player;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public CommandSourceStack withSuppressedOutput() {
        return new CommandSourceStack(server, player, permissionLevel, true);
    }

    public void sendSuccess(Supplier<Component> message, boolean broadcastToOps) {
        if (!silent) send(message.get());
    }

    public void sendFailure(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (player != null) player.sendSystemMessage(message);
        else System.out.println("[Server] " + message.getString());
    }
}
