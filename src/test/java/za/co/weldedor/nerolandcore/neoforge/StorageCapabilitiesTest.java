/*
 * Checks that the mod's storage blocks, once placed in a server overworld, expose working gas,
 * energy, fluid and item capabilities and keep their contents through a save and load. Each test
 * places its blocks with the place helper at different x positions in one row at y 64. It then
 * reads and changes storage through the level's capability lookups or the block entities' own
 * accessors. Mod content is registered once for the class before any test runs, so the ModBlocks
 * entries can be placed.
 */
package za.co.weldedor.nerolandcore.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.item.ItemResource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import za.co.weldedor.nerolandcore.ore.CoreOres;
import za.co.weldedor.nerolandcore.platform.NeoForgeEnergyLookup;
import za.co.weldedor.nerolandcore.platform.NeoForgeGasLookup;
import za.co.weldedor.nerolandcore.registry.ModBlocks;
import za.co.weldedor.nerolandcore.storage.BatteryBlockEntity;
import za.co.weldedor.nerolandcore.storage.FluidTankBlockEntity;
import za.co.weldedor.nerolandcore.storage.TrashCanBlockEntity;

class StorageCapabilitiesTest {
    /**
     * JUnit builds a new test instance for each test method by default, so each test gets its own
     * server and overworld.
     */
    private final ServerLevel level = new MinecraftServer(Path.of("unused")).overworld();

    @BeforeAll
    static void registerContent() {
        // Runs once before any test, because every test places blocks taken from ModBlocks and so
        // needs the registered content.
        NeoForgeSetup.content();
    }

    private BlockPos place(Block block, int x) {
        // All blocks share y 64 and z 0, so callers give each block a different x to keep it from
        // replacing another block placed earlier in the same test.
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlockAndUpdate(pos, block.defaultBlockState());
        return pos;
    }

    @Test
    void usingAGasTankWithAnEmptyHandReadsItOut() {
        BlockPos tank = place(ModBlocks.GAS_TANK.get(), 0);
        ServerPlayer player = new ServerPlayer(level, UUID.randomUUID());
        BlockHitResult hit = new BlockHitResult(tank, Direction.UP);

        // The hand is empty and the tank holds nothing yet, so the first message sent back must
        // carry the empty-tank translation key. The cast to MutableComponent is what lets the test
        // read that key.
        level.getBlockState(tank).useWithoutItem(level, player, hit);
        assertEquals("block.nerolandcore.tank.empty", ((MutableComponent) player.receivedMessages().get(0)).getKey());

        // The last argument false makes the insert take effect, as the second read shows: 500
        // hydrogen stored against a capacity of 16000 prints as "500 / 16000".
        level.getCapability(NeoForgeGasLookup.GAS, tank, Direction.UP)
                .insert(Identifier.fromNamespaceAndPath("nerolandcore", "hydrogen"), 500, false);
        level.getBlockState(tank).useWithoutItem(level, player, hit);
        assertEquals("nerolandcore:hydrogen: 500 / 16000", player.receivedMessages().get(1).getString());
    }

    @Test
    void energyFluidAndItemsMoveThroughTheRegisteredCapabilities() {
        BlockPos battery = place(ModBlocks.BATTERY.get(), 1);
        BlockPos tank = place(ModBlocks.FLUID_TANK.get(), 2);
        BlockPos trash = place(ModBlocks.TRASH_CAN.get(), 3);
        BlockPos creative = place(ModBlocks.CREATIVE_BATTERY.get(), 4);

        // Offering CAPACITY + 5 returns only CAPACITY, so a battery takes in no more than its
        // capacity and the extra 5 are turned away.
        assertEquals(BatteryBlockEntity.CAPACITY, level.getCapability(NeoForgeEnergyLookup.ENERGY, battery, Direction.NORTH)
                .insert(BatteryBlockEntity.CAPACITY + 5, false));
        assertEquals(4000, level.getCapability(Capabilities.Fluid.BLOCK, tank, Direction.UP)
                .insert(FluidResource.of(Fluids.WATER), 4000, false));
        // The tank already holds 4000 water, so a lava insert returns 0 and the stored fluid stays
        // water.
        assertEquals(0, level.getCapability(Capabilities.Fluid.BLOCK, tank, Direction.UP)
                .insert(FluidResource.of(Fluids.LAVA), 10, false), "a tank holds one fluid at a time");
        FluidTankBlockEntity tankEntity = (FluidTankBlockEntity) level.getBlockEntity(tank);
        assertSame(Fluids.WATER, tankEntity.getTank().getFluid());

        // The trash can accepts all 16 items but is still empty afterwards, so whatever it
        // receives is voided. Its fluid side likewise accepts 1000 lava and then holds 0.
        assertEquals(16, level.getCapability(Capabilities.Item.BLOCK, trash, Direction.EAST)
                .insert(ItemResource.of(new ItemStack(CoreOres.RAW_NEROSIUM.get())), 16, false));
        TrashCanBlockEntity can = (TrashCanBlockEntity) level.getBlockEntity(trash);
        assertTrue(can.isEmpty());
        assertEquals(1000, can.getFluid().insert(Fluids.LAVA, 1000, false));
        assertEquals(0, can.getFluid().getAmount());

        // A null side still finds the energy capability. The creative battery hands out
        // Integer.MAX_VALUE. The ordinary battery, filled to CAPACITY above, gives exactly 100 and
        // is left at CAPACITY - 100.
        assertEquals(Integer.MAX_VALUE, level.getCapability(Capabilities.Energy.BLOCK, creative, null)
                .extract(Integer.MAX_VALUE, false));
        assertEquals(100, level.getCapability(Capabilities.Energy.BLOCK, battery, null).extract(100, false));
        assertEquals(BatteryBlockEntity.CAPACITY - 100,
                ((BatteryBlockEntity) level.getBlockEntity(battery)).getEnergy().getAmount());
    }

    @Test
    void storedContentsSurviveASaveAndLoad() {
        BlockPos tank = place(ModBlocks.FLUID_TANK.get(), 5);
        BlockPos battery = place(ModBlocks.BATTERY.get(), 6);
        ((FluidTankBlockEntity) level.getBlockEntity(tank)).getTank().insert(Fluids.LAVA, 1234, false);
        ((BatteryBlockEntity) level.getBlockEntity(battery)).getEnergy().insert(777, false);

        // The copies are new block entities at the same position and state, loaded only from
        // saveWithoutMetadata output. A passing check therefore shows that the saved data alone
        // carries the lava, the 1234 and the 777.
        FluidTankBlockEntity tankCopy = new FluidTankBlockEntity(tank, level.getBlockState(tank));
        tankCopy.loadWithComponents(level.getBlockEntity(tank).saveWithoutMetadata());
        BatteryBlockEntity batteryCopy = new BatteryBlockEntity(battery, level.getBlockState(battery));
        batteryCopy.loadWithComponents(level.getBlockEntity(battery).saveWithoutMetadata());

        assertSame(Fluids.LAVA, tankCopy.getTank().getFluid());
        assertEquals(1234, tankCopy.getTank().getAmount());
        assertEquals(777, batteryCopy.getEnergy().getAmount());
    }
}
