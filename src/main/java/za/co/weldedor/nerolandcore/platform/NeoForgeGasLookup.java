package za.co.weldedor.nerolandcore.platform;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.capabilities.BlockCapability;

import za.co.weldedor.nerolandcore.gas.NeroGasStorage;

/** The mod's own gas capability on NeoForge: a block's {@link NeroGasStorage}, by face. */
public final class NeoForgeGasLookup {
    public static final BlockCapability<NeroGasStorage, Direction> GAS =
            BlockCapability.createSided(Identifier.fromNamespaceAndPath("nerolandcore", "gas"), NeroGasStorage.class);

    private NeoForgeGasLookup() {
    }
}
