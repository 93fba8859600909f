// Stand-in for Minecraft's LocalPlayer: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.player;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** The client's own player. */
public class LocalPlayer extends Player {
    public LocalPlayer(Level level) {
        super(level);
    }
}
