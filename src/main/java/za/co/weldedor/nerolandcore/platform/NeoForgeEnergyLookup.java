package za.co.weldedor.nerolandcore.platform;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.capabilities.BlockCapability;

import za.co.weldedor.nerolandcore.energy.NeroEnergyStorage;

/** The mod's own energy capability on NeoForge: a block's {@link NeroEnergyStorage}, by face. */
public final class NeoForgeEnergyLookup {
    public static final BlockCapability<NeroEnergyStorage, Direction> ENERGY =
            BlockCapability.createSided(Identifier.fromNamespaceAndPath("nerolandcore", "energy"), NeroEnergyStorage.class);

    private NeoForgeEnergyLookup() {
    }
}
