/*
 * Wraps a NeroFluidStorage as NeoForge's standard resource handler with a single slot. Reads
 * ignore the index, and insert forwards the resource's fluid to the tank. Extract goes ahead only
 * when the request names the fluid the tank holds.
 */
package za.co.weldedor.nerolandcore.platform;

import net.minecraft.world.level.material.Fluid;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.fluid.FluidResource;

import za.co.weldedor.nerolandcore.fluid.NeroFluidStorage;

/** Adapters between the mod's fluid tanks and NeoForge's standard fluid handler. */
public final class NeoForgeFluidHandlers {
    private NeoForgeFluidHandlers() {
    }

    /** {@code tank} as a one-slot standard fluid handler. */
    public static ResourceHandler<FluidResource> asResourceHandler(NeroFluidStorage tank) {
        return new ResourceHandler<>() {
            @Override
            public int size() {
                // With one slot, callers only ever ask for index 0, so the methods below ignore
                // index.
                return 1;
            }

            @Override
            public FluidResource getResource(int index) {
                return FluidResource.of(tank.getFluid());
            }

            @Override
            public long getAmountAsLong(int index) {
                return tank.getAmount();
            }

            @Override
            public int insert(FluidResource resource, int amount, boolean simulate) {
                // Only the fluid is passed on; the tank decides how much of it to accept.
                return (int) tank.insert(resource.fluid(), amount, simulate);
            }

            @Override
            public int extract(FluidResource resource, int amount, boolean simulate) {
                Fluid held = tank.getFluid();
                // tank.extract takes no fluid, so the match is checked here: with water held, a
                // request for lava or an empty resource returns 0 and leaves the tank untouched.
                return resource.isEmpty() || held != resource.fluid() ? 0 : (int) tank.extract(amount, simulate);
            }
        };
    }
}
