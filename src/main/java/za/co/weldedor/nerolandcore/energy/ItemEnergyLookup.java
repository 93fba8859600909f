package za.co.weldedor.nerolandcore.energy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * The registry that finds the energy buffer an item holds.
 * 
 * <p>A mod extending the energy layer calls {@link #register(ItemEnergyProvider)} once.
 */
public final class ItemEnergyLookup {
    /**
     * Copy-on-write lets lookups iterate without locking while another thread registers a
     * provider.
     */
    private static final List<ItemEnergyProvider> PROVIDERS = new CopyOnWriteArrayList<>();

    /** Providers already reported, so a throwing one warns once, not per call. */
    private static final List<ItemEnergyProvider> REPORTED = new CopyOnWriteArrayList<>();

    private ItemEnergyLookup() {}

    /**
     * Register a provider. {@code null} and duplicates are ignored.
     */
    public static void register(ItemEnergyProvider provider) {
        if (provider != null && !PROVIDERS.contains(provider)) PROVIDERS.add(provider);
    }

    /**
     * The {@link NeroEnergyStorage} a {@code stack} holds, or {@code null} when no registered provider
     * exposes one. Empty and {@code null} stacks are never energy-bearing.
     *
     * <p>First match wins, in registration order.
     */
    @Nullable
    public static NeroEnergyStorage find(@Nullable ItemStack stack) {
        // This filter keeps the provider rule that only non-empty stacks are passed; firstMatch
        // itself does not check.
        if (stack == null || stack.isEmpty()) return null;
        return firstMatch(stack);
    }

    /** Whether {@code stack} holds an energy buffer this layer can reach. */
    public static boolean holdsEnergy(@Nullable ItemStack stack) {
        return find(stack) != null;
    }

    @Nullable
    static NeroEnergyStorage firstMatch(ItemStack stack) {
        for (ItemEnergyProvider provider : PROVIDERS) {
            try {
                NeroEnergyStorage storage = provider.find(stack);
                if (storage != null) return storage;
            } catch (RuntimeException failure) {
                // Warns once per provider. The message names the exception class only, not its
                // text.
                if (!REPORTED.contains(provider)) {
                    REPORTED.add(provider);
                    WeldedorCoreCommon.LOGGER.warn(
                            "[Weldedor Core] Item energy provider {} failed ({}); skipping it",
                            provider.getClass().getName(),
                            failure.getClass().getName());
                }
            }
        }
        return null;
    }

    /** Tests only — clears every provider so a suite starts empty. */
    @ApiStatus.Internal
    public static void clearForTests() {
        PROVIDERS.clear();
        // Clearing REPORTED as well lets a provider registered again in a later test warn again.
        REPORTED.clear();
    }
}
