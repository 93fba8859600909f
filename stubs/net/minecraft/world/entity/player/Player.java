// Stand-in for Minecraft's Player: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/** A player in a level, with an inventory and the menu they have open. */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    @Nullable public AbstractContainerMenu containerMenu;

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
