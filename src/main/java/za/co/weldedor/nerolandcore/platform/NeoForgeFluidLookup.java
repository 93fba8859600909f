package za.co.weldedor.nerolandcore.platform;

import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.capabilities.BlockCapability;

import za.co.weldedor.nerolandcore.fluid.NeroFluidStorage;

/** The mod's own fluid capability on NeoForge: a block's {@link NeroFluidStorage}, by face. */
public final class NeoForgeFluidLookup {
    public static final BlockCapability<NeroFluidStorage, Direction> FLUID =
            BlockCapability.createSided(Identifier.fromNamespaceAndPath("nerolandcore", "fluid"), NeroFluidStorage.class);

    private NeoForgeFluidLookup() {
    }
}
