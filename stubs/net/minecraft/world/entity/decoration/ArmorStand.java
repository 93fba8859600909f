// Stand-in for Minecraft's ArmorStand: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

/** An armor stand, used here for floating labels. */
public class ArmorStand extends LivingEntity {
    private boolean invulnerable;

    public ArmorStand(Level level, double x, double y, double z) {
        super(level);
        setPos(x, y, z);
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setPermanentlyInvulnerable(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }
}
