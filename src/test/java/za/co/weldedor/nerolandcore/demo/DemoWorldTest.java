/*
 * Drives the demo world flow across client screens and the server. It covers the demo button on
 * the world list and create-world screens, the picker that presets and submits the create-world
 * form, and the first-start build of the showcase. DemoPending links the two halves: it holds the
 * chosen module ids under the level name from the picker until the server start takes them.
 * Minecraft's instance, its screens and CoreConfig are static, so each test points saves at an
 * empty temp folder and reloads default settings.
 */
package za.co.weldedor.nerolandcore.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.storage.LevelStorageSource;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.weldedor.nerolandcore.config.CoreConfig;
import za.co.weldedor.nerolandcore.data.SavedDataCompat;
import za.co.weldedor.nerolandcore.neoforge.NeoForgeSetup;
import za.co.weldedor.nerolandcore.registry.ModBlocks;

class DemoWorldTest {
    @TempDir
    Path dir;

    private final Minecraft mc = Minecraft.getInstance();

    @BeforeAll
    static void registerContentAndTheLoaderHook() {
        NeoForgeSetup.content();
        Minecraft.getInstance().gui.onScreenInit((screen, widgets) -> DemoClient.afterScreenInit(screen, widgets::add));
    }

    @BeforeEach
    void emptySaves() {
        mc.setLevelSource(new LevelStorageSource(dir.resolve("saves")));
        CoreConfig.load(dir.resolve("absent"));
    }

    /**
     * Finds a button by the translation key of its message. A button with a plain-text message
     * never matches, and the result is null when none does.
     */
    private static Button button(List<GuiEventListener> widgets, String key) {
        return widgets.stream().filter(w -> w instanceof Button b && b.getMessage() instanceof MutableComponent m
                && key.equals(m.getKey())).map(Button.class::cast).findFirst().orElse(null);
    }

    private Button demoButton() {
        return button(mc.gui.screen().children(), DemoClient.BUTTON_KEY);
    }

    @Test
    void theDemoButtonShowsOnTheWorldListAndOnAnEmptyCreateWorld() throws IOException {
        // The world list shows the button while it is enabled, but create-world shows it only
        // while the saves folder is empty. A config with demo_button_enabled=false hides it from
        // the world list too.
        mc.gui.setScreen(new SelectWorldScreen(null));
        assertTrue(demoButton() != null);
        CreateWorldScreen.openFresh(mc, () -> {});
        assertTrue(demoButton() != null, "no worlds yet");

        Files.createDirectories(dir.resolve("saves/My World"));
        CreateWorldScreen.openFresh(mc, () -> {});
        assertNull(demoButton());

        Path settings = Files.writeString(dir.resolve("off.properties"), "demo_button_enabled=false");
        CoreConfig.load(settings);
        mc.gui.setScreen(new SelectWorldScreen(null));
        assertNull(demoButton());
    }

    @Test
    void thePickerPresetsTheCreateWorldFormAndPressesCreate() {
        List<WorldCreationUiState> created = new ArrayList<>();
        // onCreate captures the form instead of creating a world, so its presets can be inspected.
        CreateWorldScreen.onCreate = created::add;
        mc.gui.setScreen(new SelectWorldScreen(null));
        demoButton().onPress(new KeyEvent(257, 0, 0));

        DemoPickerScreen picker = assertInstanceOf(DemoPickerScreen.class, mc.gui.screen());
        List<Checkbox> boxes = picker.children().stream().filter(Checkbox.class::isInstance).map(Checkbox.class::cast).toList();
        // There is one checkbox per available module, all checked at first.
        assertEquals(DemoRegistry.available().size(), boxes.size());
        assertTrue(boxes.stream().allMatch(Checkbox::selected));
        Button create = button(picker.children(), "demo.nerolandcore.picker.create");
        // Unchecking every box leaves Create inactive, and pressing it then does nothing.
        // Re-checking the first box enables it again.
        boxes.forEach(box -> box.onPress(new KeyEvent(32, 0, 0)));
        assertFalse(create.active);
        create.onPress(new KeyEvent(257, 0, 0));
        assertTrue(created.isEmpty(), "an inactive Create does nothing");
        boxes.get(0).onPress(new KeyEvent(32, 0, 0));
        create.onPress(new KeyEvent(257, 0, 0));

        // The submitted form is preset for a creative void-flat world: fixed name and seed,
        // commands on, no structures or bonus chest, an air first layer, time stopped and
        // inventory kept. The chosen module id is stored under the level name for the server to
        // pick up.
        WorldCreationUiState form = created.get(0);
        assertEquals(DemoWorlds.LEVEL_NAME, form.getName());
        assertEquals(WorldCreationUiState.SelectedGameMode.CREATIVE, form.getGameMode());
        assertEquals(DemoWorlds.SEED, form.getSeed());
        assertTrue(form.isAllowCommands() && !form.isGenerateStructures() && !form.isBonusChest());
        FlatLevelSource generator = assertInstanceOf(FlatLevelSource.class, form.getDimensions().overworld());
        assertEquals(Biomes.THE_VOID, ((net.minecraft.core.Holder.Reference<?>) generator.settings().biome()).key());
        assertSame(Blocks.AIR, generator.settings().layers().get(0).block());
        assertFalse(form.getGameRules().get(GameRules.ADVANCE_TIME));
        assertTrue(form.getGameRules().get(GameRules.KEEP_INVENTORY));
        assertEquals(List.of("nerolandcore"), DemoPending.take(DemoWorlds.LEVEL_NAME).moduleIds());
    }

    @Test
    void theFirstStartBuildsTheShowcaseOnceAndLaterStartsDoNot() {
        // Offering the pending module ids under LEVEL_NAME before onServerStarted is what makes
        // the start build the showcase.
        Path world = dir.resolve(DemoWorlds.LEVEL_NAME);
        MinecraftServer server = new MinecraftServer(world);
        ServerLevel level = server.overworld();
        DemoPending.offer(DemoWorlds.LEVEL_NAME, List.of("nerolandcore"));

        DemoWorlds.onServerStarted(server);

        // The two arrays are paired: each position must hold the block at the same index, covering
        // the hub floor, the path blocks and pieces of the core module's plot.
        Block[] expected = {Blocks.SMOOTH_QUARTZ, Blocks.POLISHED_DEEPSLATE, Blocks.POLISHED_ANDESITE, Blocks.STONE_BRICKS,
                Blocks.SMOOTH_STONE, ModBlocks.NERO_ALLOY_BLOCK.get(), ModBlocks.BATTERY.get()};
        BlockPos[] at = {new BlockPos(0, 64, 0), new BlockPos(8, 64, 0), new BlockPos(9, 64, 0), new BlockPos(15, 64, 0),
                new BlockPos(16, 64, 0), new BlockPos(18, 66, -2), new BlockPos(17, 66, 2)};
        for (int i = 0; i < at.length; i++) assertSame(expected[i], level.getBlockState(at[i]).getBlock(), at[i].toString());
        // Every entity is cast to ArmorStand with a translatable name, so any other entity or a
        // plain-text name would fail the test. The keys cover the hub, the core module and a block
        // label.
        List<String> labels = level.getEntities().stream().map(e -> ((MutableComponent) ((ArmorStand) e).getCustomName()).getKey()).toList();
        assertTrue(labels.containsAll(List.of("demo.nerolandcore.hub.title", "demo.nerolandcore.core.name",
                "demo.nerolandcore.core.label.storage", "block.nerolandcore.gas_tank")));
        ArmorStand label = (ArmorStand) level.getEntities().get(0);
        assertTrue(label.isInvisible() && label.isNoGravity() && label.isCustomNameVisible() && label.isInvulnerable());
        // Respawn is one block above the hub origin, the build is recorded in DemoWorldState, day
        // time is 6000, and it is not raining.
        assertEquals(new BlockPos(0, 65, 0), level.getRespawnData().pos());
        assertTrue(DemoWorldState.get(server).isBuilt());
        assertEquals(6000, level.getDayTime(), "the demo starts at noon");
        assertFalse(level.isRaining());
        // Saving writes the built state to disk so a restarted server on the same path can read
        // it.
        SavedDataCompat.saveNow(level);

        // The restart has no pending offer and builds nothing: it has no entities and air at the
        // hub origin.
        MinecraftServer restarted = new MinecraftServer(world);
        DemoWorlds.onServerStarted(restarted);
        assertTrue(restarted.overworld().getEntities().isEmpty());
        assertSame(Blocks.AIR, restarted.overworld().getBlockState(at[0]).getBlock());
    }
}
