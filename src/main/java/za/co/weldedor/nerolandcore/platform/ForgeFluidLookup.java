/*
 * Finds the fluid storage a block exposes on a side by trying the block entity's own
 * NeroFluidStorage capability first and, only when that is absent, wrapping the standard Forge
 * fluid handler with ForgeFluidHandlers.asNeroFluid. A position with no block entity yields null.
 */
package za.co.weldedor.nerolandcore.platform;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ForgeCapabilities;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.fluid.NeroFluidStorage;

public final class ForgeFluidLookup implements FluidLookup {
    public static final Capability<NeroFluidStorage> FLUID =
            CapabilityManager.get(new CapabilityToken<>() {});

    @Override
    @Nullable
    public NeroFluidStorage find(Level level, BlockPos pos, @Nullable Direction side) {
        BlockEntity be = level.getBlockEntity(pos);
        if (be == null) return null;
        NeroFluidStorage nero = be.getCapability(FLUID, side).orElse(null);
        if (nero != null) return nero;
        // Reached only when the native capability is missing, so a block offering both is never
        // wrapped.
        return be.getCapability(ForgeCapabilities.FLUID_HANDLER, side)
                .map(ForgeFluidHandlers::asNeroFluid).orElse(null);
    }
}
