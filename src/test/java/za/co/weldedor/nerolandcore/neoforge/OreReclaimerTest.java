/*
 * Drives the ore reclaimer and trash can on a test server. A datapack is written into a temporary
 * world folder before any server starts. It holds two recipes: raw nerosium gives two nerosium ore
 * over 3 ticks, and amber sap gives amber sap ore only while nerospace is absent. placeMachine
 * gives each test a fresh server, player and reclaimer. Tests move items by menu shift-clicks,
 * direct slot writes or per-face item capabilities, tick the server, and check the machine state,
 * progress, light, slots and rendered screen.
 */
package za.co.weldedor.nerolandcore.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.transfer.ResourceHandler;
import net.neoforged.neoforge.transfer.item.ItemResource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.weldedor.nerolandcore.client.OreReclaimerScreen;
import za.co.weldedor.nerolandcore.client.TrashCanScreen;
import za.co.weldedor.nerolandcore.menu.OreReclaimerMenu;
import za.co.weldedor.nerolandcore.menu.TrashCanMenu;
import za.co.weldedor.nerolandcore.ore.CoreOres;
import za.co.weldedor.nerolandcore.reclaim.OreReclaimerBlockEntity;
import za.co.weldedor.nerolandcore.registry.ModBlocks;

class OreReclaimerTest {
    @TempDir
    static Path world;

    private ServerLevel level;
    private ServerPlayer player;
    private final BlockPos machine = new BlockPos(0, 64, 0);

    @BeforeAll
    static void registerContentAndDatapack() throws IOException {
        NeoForgeSetup.content();
        Path recipes = Files.createDirectories(world.resolve("datapacks/test/data/testpack/weldedor/ore_reclaiming"));
        Files.writeString(recipes.resolve("nerosium.json"),
                "{\"input\": \"nerolandcore:raw_nerosium\", \"result\": {\"id\": \"nerolandcore:nerosium_ore\", \"count\": 2}, \"time\": 3}");
        Files.writeString(recipes.resolve("sap.json"),
                "{\"input\": \"nerolandcore:amber_sap\", \"result\": \"nerolandcore:amber_sap_ore\", \"when_absent\": [\"nerospace\"]}");
    }

    @BeforeEach
    void placeMachine() {
        level = new MinecraftServer(world).overworld();
        player = new ServerPlayer(level, UUID.randomUUID());
        player.setPos(0.5, 65, 2.5);
        level.setBlockAndUpdate(machine, ModBlocks.ORE_RECLAIMER.get().defaultBlockState());
    }

    private OreReclaimerBlockEntity reclaimer() {
        return (OreReclaimerBlockEntity) level.getBlockEntity(machine);
    }

    private OreReclaimerMenu openMenu() {
        level.getBlockState(machine).useWithoutItem(level, player, new BlockHitResult(machine, Direction.UP));
        return assertInstanceOf(OreReclaimerMenu.class, player.containerMenu);
    }

    private boolean lit() {
        return level.getBlockState(machine).getValue(BlockStateProperties.LIT);
    }

    @Test
    void aDatapackRecipeTurnsTheInputIntoItsResultWhileLit() {
        OreReclaimerMenu menu = openMenu();
        player.getInventory().setItem(0, new ItemStack(CoreOres.RAW_NEROSIUM.get(), 5));
        // Menu slots 0 and 1 belong to the machine and the 27 main inventory slots follow, so
        // index 29 is hotbar slot 0, where the raw nerosium sits.
        menu.quickMoveStack(player, 2 + 27);

        level.getServer().tickServer();
        assertTrue(lit());
        assertEquals(13, level.getBlockState(machine).getLightEmission());
        // After one tick the machine is working with progress 1 of a 3-tick total.
        assertEquals(List.of(1, 1, 3), List.of(menu.state(), menu.progress(), menu.total()));

        OreReclaimerScreen screen = new OreReclaimerScreen(menu, player.getInventory(), Component.literal("Reclaimer"));
        screen.init(400, 300);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(400, 300);
        screen.extractRenderState(graphics, 0, 0, 0);
        assertTrue(graphics.draws().stream().anyMatch(d -> d.text().equals("Reclaiming: 33%")));
        // Progress 1 of 3 renders as 33%, and the filled bar is 10 pixels wide, a third of its
        // length.
        assertTrue(graphics.draws().stream().anyMatch(d -> d.color() == 0xFF4FB36B && d.x2() - d.x() == 10), "a third of the bar");

        level.getServer().tickServer();
        level.getServer().tickServer();
        // Two more ticks finish the recipe: one of the five inputs is used and two ore appear in
        // the output.
        assertEquals(4, reclaimer().getItem(OreReclaimerBlockEntity.INPUT).getCount());
        assertTrue(reclaimer().getItem(OreReclaimerBlockEntity.OUTPUT).is(CoreOres.NEROSIUM_ORE_ITEM.get()));
        assertEquals(2, reclaimer().getItem(OreReclaimerBlockEntity.OUTPUT).getCount());

        menu.quickMoveStack(player, 1);
        assertTrue(reclaimer().getItem(OreReclaimerBlockEntity.OUTPUT).isEmpty());
        assertEquals(2, player.getInventory().getItem(8).getCount(), "shift-click moves the output to the hotbar's end");
        reclaimer().setItem(OreReclaimerBlockEntity.INPUT, ItemStack.EMPTY);
        level.getServer().tickServer();
        // With the input emptied, the next tick turns the machine off.
        assertFalse(lit());
    }

    @Test
    void theMachineReportsUnknownHomeModAndFullOutput() {
        OreReclaimerMenu menu = openMenu();
        reclaimer().setItem(OreReclaimerBlockEntity.INPUT, new ItemStack(CoreOres.CINDRITE.get()));
        level.getServer().tickServer();
        // Cindrite has no recipe, so the state is UNKNOWN and the item stays in the input.
        assertEquals(OreReclaimerBlockEntity.STATE_UNKNOWN, menu.state());
        assertEquals(1, reclaimer().getItem(OreReclaimerBlockEntity.INPUT).getCount(), "an unknown input is kept");

        reclaimer().setItem(OreReclaimerBlockEntity.INPUT, new ItemStack(CoreOres.AMBER_SAP.get()));
        // With nerospace loaded, the sap recipe's when_absent condition fails and the state
        // becomes HOME_MOD. Dropping nerospace again lets work resume on the next tick.
        ModList.build(List.of("nerolandcore", "nerospace"));
        level.getServer().tickServer();
        assertEquals(OreReclaimerBlockEntity.STATE_HOME_MOD, menu.state());
        ModList.build(List.of("nerolandcore"));
        level.getServer().tickServer();
        assertEquals(OreReclaimerBlockEntity.STATE_WORKING, menu.state());

        reclaimer().setItem(OreReclaimerBlockEntity.INPUT, new ItemStack(CoreOres.RAW_NEROSIUM.get()));
        reclaimer().setItem(OreReclaimerBlockEntity.OUTPUT, new ItemStack(CoreOres.NEROSIUM_ORE_ITEM.get(), 63));
        level.getServer().tickServer();
        // 63 ore plus the recipe's 2 would pass the stack limit of 64, so the machine reports the
        // output as full and stays unlit.
        assertEquals(OreReclaimerBlockEntity.STATE_OUTPUT_FULL, menu.state());
        assertFalse(lit());
    }

    @Test
    void automationFeedsTheTopAndSidesAndEmptiesTheBottom() {
        ItemResource raw = ItemResource.of(new ItemStack(CoreOres.RAW_NEROSIUM.get()));
        ItemResource unknown = ItemResource.of(new ItemStack(CoreOres.CINDRITE.get()));
        ResourceHandler<ItemResource> top = level.getCapability(Capabilities.Item.BLOCK, machine, Direction.UP);
        ResourceHandler<ItemResource> side = level.getCapability(Capabilities.Item.BLOCK, machine, Direction.WEST);
        ResourceHandler<ItemResource> bottom = level.getCapability(Capabilities.Item.BLOCK, machine, Direction.DOWN);

        // The top face refuses cindrite because it has no recipe, and the bottom face refuses
        // input altogether.
        assertEquals(0, top.insert(unknown, 1, false), "only items with an active recipe are fed in");
        assertEquals(0, bottom.insert(raw, 1, false));
        // Both top and side feed the input slot, taking 3 and then 2.
        assertEquals(3, top.insert(raw, 3, false));
        assertEquals(2, side.insert(raw, 2, false));
        assertEquals(0, side.extract(raw, 1, false), "the input cannot be taken out");

        reclaimer().setItem(OreReclaimerBlockEntity.OUTPUT, new ItemStack(CoreOres.NEROSIUM_ORE_ITEM.get(), 6));
        ItemResource ore = ItemResource.of(new ItemStack(CoreOres.NEROSIUM_ORE_ITEM.get()));
        // The side face cannot take output out; only the bottom face empties it, all 6 at once.
        assertEquals(0, side.extract(ore, 6, false));
        assertEquals(6, bottom.extract(ore, 6, false));
    }

    @Test
    void theTrashCanMenuVoidsWhatItIsGiven() {
        BlockPos can = machine.above();
        level.setBlockAndUpdate(can, ModBlocks.TRASH_CAN.get().defaultBlockState());
        level.getBlockState(can).useWithoutItem(level, player, new BlockHitResult(can, Direction.UP));
        TrashCanMenu menu = assertInstanceOf(TrashCanMenu.class, player.containerMenu);
        player.getInventory().setItem(9, new ItemStack(CoreOres.GLACITE.get(), 40));

        // Menu slot 1 is the first main inventory slot, inventory index 9, after the trash can's
        // single slot 0. Quick-moving it must leave both the inventory and the trash slot empty.
        menu.quickMoveStack(player, 1);

        assertTrue(player.getInventory().isEmpty());
        assertTrue(menu.getSlot(0).getItem().isEmpty());
        TrashCanScreen screen = new TrashCanScreen(menu, player.getInventory(), Component.literal("Trash"));
        screen.init(400, 300);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(400, 300);
        screen.extractRenderState(graphics, 0, 0, 0);
        assertTrue(graphics.draws().stream().anyMatch(d -> d.text().equals("Items put here are destroyed")));
    }
}
