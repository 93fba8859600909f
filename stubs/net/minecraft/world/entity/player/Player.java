// Stand-in for Minecraft's Player: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** A player in a level. */
public abstract class Player extends LivingEntity {
    protected Player(Level level) {
        super(level);
    }
}
