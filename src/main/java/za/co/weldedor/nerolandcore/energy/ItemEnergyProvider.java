package za.co.weldedor.nerolandcore.energy;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * The extension point behind {@link ItemEnergyLookup}.
 */
@FunctionalInterface
public interface ItemEnergyProvider {
    /**
     * The energy buffer {@code stack} holds, or {@code null} if it holds none of a kind this
     * provider understands. Called with a non-empty stack only.
     */
    @Nullable
    NeroEnergyStorage find(ItemStack stack);
}
