/*
 * StoredAmount for gases, where each gas is its own Identifier, so saving and loading pass ids
 * through unchanged. It starts at NeroGases.EMPTY.
 */
package za.co.weldedor.nerolandcore.storage;

import net.minecraft.resources.Identifier;

import za.co.weldedor.nerolandcore.gas.NeroGasStorage;
import za.co.weldedor.nerolandcore.gas.NeroGases;

/** A tank's gas; gases are their ids. */
final class GasBuffer extends StoredAmount<Identifier> implements NeroGasStorage {
    GasBuffer(long capacity, Mode mode, Runnable onChange) {
        super(NeroGases.EMPTY, capacity, mode, onChange);
    }

    @Override
    public Identifier getGas() {
        return kind();
    }

    @Override
    Identifier id(Identifier gas) {
        return gas;
    }

    /**
     * A null id yields null, which loads as the empty gas.
     */
    @Override
    Identifier byId(Identifier id) {
        return id;
    }
}
