/*
 * Builds the demo world by driving the vanilla Create World screen rather than writing a level
 * directly. create opens the screen, and configure presets the name, creative mode, commands,
 * seed, a void overworld and game rules. It then queues the chosen module ids in DemoPending under
 * the level name, and pressCreate clicks the screen's own create button. The server side
 * (DemoWorlds) picks that request up when the new world starts. A failure logs an error and shows
 * a toast.
 */
package za.co.weldedor.nerolandcore.demo;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.WorldCreationUiState;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.level.levelgen.FlatLevelSource;
import net.minecraft.world.level.levelgen.WorldDimensions;
import net.minecraft.world.level.levelgen.flat.FlatLayerInfo;
import net.minecraft.world.level.levelgen.flat.FlatLevelGeneratorSettings;
import net.minecraft.world.level.levelgen.structure.StructureSet;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * Creates the showcase world through the vanilla Create World screen.
 *
 * <p>The form is preset from code and the screen's create button is then pressed with a
 * synthetic {@code onPress}.</p>
 */
public final class DemoWorldCreator {

    /** The {@code GLFW} Enter key code, used for the synthetic press of the create button. */
    private static final int KEY_ENTER = 257;

    /**
     * One id shared by every failure toast that showFailure raises.
     */
    private static final SystemToast.SystemToastId CREATE_FAILED = new SystemToast.SystemToastId();

    private DemoWorldCreator() {}

    public static void create(Minecraft mc, List<String> moduleIds, Screen back) {
        // Drops any request left by an earlier attempt so it cannot attach to this world.
        DemoPending.clear();
        try {
            // The callback is what the screen runs when it is left without creating. It drops the
            // queued request so a world created later under the same name is not turned into a
            // demo.
            CreateWorldScreen.openFresh(mc, () -> {
                DemoPending.clear();
                mc.gui.setScreen(back);
            });
            // openFresh can leave another screen showing; nothing has been queued at this point,
            // so logging and a toast are enough.
            if (!(mc.gui.screen() instanceof CreateWorldScreen screen)) {
                Screen current = mc.gui.screen();
                WeldedorCoreCommon.LOGGER.warn(
                        "[Weldedor Core] Demo world creation was interrupted while opening Create World (current screen: {}).",
                        current == null ? "none" : current.getClass().getSimpleName());
                showFailure(mc);
                return;
            }

            configure(screen.getUiState());
            // Must come after configure and before the press: pressing starts the world, and
            // DemoWorlds.onServerStarted takes the request by the server's level name, which
            // configure set to this same LEVEL_NAME.
            DemoPending.offer(DemoWorlds.LEVEL_NAME, moduleIds);

            // A missing button throws so the catch below handles it like any other failure.
            if (!pressCreate(screen))
                throw new IllegalStateException("Create button not found");
        } catch (RuntimeException error) {
            // Clears the request offered above so a failed attempt does not leave it for a later
            // world.
            DemoPending.clear();
            WeldedorCoreCommon.LOGGER.error("[Weldedor Core] Could not create the demo world.", error);
            showFailure(mc);
            mc.gui.setScreen(back);
        }
    }

    private static void showFailure(Minecraft mc) {
        SystemToast.add(
                mc.gui.toastManager(),
                CREATE_FAILED,
                Component.translatable("demo.nerolandcore.picker.create_failed"),
                null);
    }

    /**
     * Presets the entire form from code. Must run before {@code pressCreate}.
     */
    static void configure(WorldCreationUiState ui) {
        // Fixed name and seed make every demo level reproducible; the name also keys the pending
        // request.
        ui.setName(DemoWorlds.LEVEL_NAME);
        ui.setGameMode(WorldCreationUiState.SelectedGameMode.CREATIVE);
        ui.setAllowCommands(true);
        ui.setSeed(DemoWorlds.SEED);
        ui.setGenerateStructures(false);
        ui.setBonusChest(false);

        // Replace the overworld generator with the void generator.
        ui.updateDimensions((registries, dimensions) -> dimensions.replaceOverworldGenerator(
                registries, voidGenerator(registries)));

        // The rules are copied out, edited and written back below. Frozen time and weather keep
        // the noon and clear sky that DemoWorlds sets after building.
        GameRules rules = ui.getGameRules();
        rules.set(GameRules.ADVANCE_TIME, false, null);
        rules.set(GameRules.ADVANCE_WEATHER, false, null);
        rules.set(GameRules.SPAWN_MOBS, false, null);
        rules.set(GameRules.SPAWN_MONSTERS, false, null);
        rules.set(GameRules.SPAWN_PHANTOMS, false, null);
        rules.set(GameRules.SPAWN_PATROLS, false, null);
        rules.set(GameRules.SPAWN_WANDERING_TRADERS, false, null);
        rules.set(GameRules.MOB_GRIEFING, false, null);
        rules.set(GameRules.KEEP_INVENTORY, true, null);
        rules.set(GameRules.RESPAWN_RADIUS, 0, null);
        rules.set(GameRules.COMMAND_BLOCK_OUTPUT, false, null);
        ui.setGameRules(rules);
    }

    /** A flat void: a single air layer in the void biome, with no structures. */
    static FlatLevelSource voidGenerator(RegistryAccess.Frozen registries) {
        // Either lookup throws if the void biome is absent, which create's catch reports as a
        // failed creation.
        HolderGetter<Biome> biomes = registries.lookupOrThrow(Registries.BIOME);
        Holder<Biome> theVoid = biomes.getOrThrow(Biomes.THE_VOID);
        // An empty direct set of structure sets means the generator places no structures at all.
        Optional<HolderSet<StructureSet>> noStructures = Optional.of(HolderSet.direct(List.of()));
        // The layers are replaced with one layer, one block high, of air, so the world has no
        // solid ground; DemoWorlds lays every floor itself.
        FlatLevelGeneratorSettings settings = new FlatLevelGeneratorSettings(noStructures, theVoid, List.of())
                .withBiomeAndLayers(List.of(new FlatLayerInfo(1, Blocks.AIR)), noStructures, theVoid);
        return new FlatLevelSource(settings);
    }

    private static boolean pressCreate(CreateWorldScreen screen) {
        // The button is matched by its translation key, not by position or label text, so it is
        // found in any language.
        for (GuiEventListener child : screen.children()) {
            if (child instanceof Button button
                    && button.getMessage().getContents() instanceof TranslatableContents key
                    && "selectWorld.create".equals(key.getKey())) {
                // Presses as if by keyboard; the result is true once a matching button has been
                // pressed.
                button.onPress(new KeyEvent(KEY_ENTER, 0, 0));
                return true;
            }
        }
        return false;
    }
}
