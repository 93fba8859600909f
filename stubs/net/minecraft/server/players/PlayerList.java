// Stand-in for Minecraft's PlayerList: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

import org.jetbrains.annotations.Nullable;

/** The players logged in to a server. */
public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    /** Logs a player in. */
    public void placeNewPlayer(ServerPlayer player) {
        players.add(player);
    }

    @Nullable
    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }
}
