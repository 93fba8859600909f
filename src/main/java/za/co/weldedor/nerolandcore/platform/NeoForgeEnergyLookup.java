/*
 * Declares a sided NeoForge block capability, keyed by the mod's energy id, that yields a block's
 * NeroEnergyStorage for a face. Also wraps such a storage as NeoForge's standard EnergyHandler.
 * Each wrapper method forwards straight to the storage.
 */
package za.co.weldedor.nerolandcore.platform;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.capabilities.BlockCapability;
import net.neoforged.neoforge.transfer.energy.EnergyHandler;

import za.co.weldedor.nerolandcore.energy.NeroEnergyStorage;

/** The mod's own energy capability on NeoForge: a block's {@link NeroEnergyStorage}, by face. */
public final class NeoForgeEnergyLookup {
    /**
     * Sided means lookups pass a Direction as context.
     */
    public static final BlockCapability<NeroEnergyStorage, Direction> ENERGY =
            BlockCapability.createSided(Identifier.fromNamespaceAndPath("nerolandcore", "energy"), NeroEnergyStorage.class);

    private NeoForgeEnergyLookup() {
    }

    /** {@code storage} as NeoForge's standard energy handler. */
    public static EnergyHandler asEnergyHandler(NeroEnergyStorage storage) {
        // The handler keeps a reference to the storage, so every read and transfer acts on its
        // current state.
        return new EnergyHandler() {
            @Override
            public long getAmountAsLong() {
                return storage.getAmount();
            }

            @Override
            public int insert(int amount, boolean simulate) {
                // simulate is passed through unchanged, and the storage's result is narrowed to
                // the int the handler returns.
                return (int) storage.insert(amount, simulate);
            }

            @Override
            public int extract(int amount, boolean simulate) {
                return (int) storage.extract(amount, simulate);
            }
        };
    }
}
