package za.co.weldedor.nerolandcore.storage;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import za.co.weldedor.nerolandcore.gas.NeroGasStorage;
import za.co.weldedor.nerolandcore.gas.NeroGases;

/** A tank's gas. */
final class GasBuffer extends StoredAmount<Identifier> implements NeroGasStorage {
    GasBuffer(long capacity, Mode mode, Runnable onChange) {
        super(NeroGases.EMPTY, capacity, mode, onChange);
    }

    @Override
    public Identifier getGas() {
        return kind();
    }

    void save(ValueOutput output) {
        output.putString("Gas", getGas().toString());
        output.putLong("Amount", getAmount());
    }

    void load(ValueInput input) {
        Identifier gas = Identifier.tryParse(input.getStringOr("Gas", ""));
        set(gas == null ? NeroGases.EMPTY : gas, input.getLongOr("Amount", 0));
    }
}
