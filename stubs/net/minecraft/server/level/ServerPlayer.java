// Stand-in for Minecraft's ServerPlayer: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/** A player on the server side. */
public class ServerPlayer extends Player {
    public ServerPlayer(ServerLevel level, UUID id) {
        super(level);
        setUUID(id);
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
}
