package za.co.weldedor.nerolandcore.demo;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.network.chat.Component;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.config.CoreConfig;

/**
 * The "Nero Mods Demo" button on the world selection and create-world screens, opening the
 * {@link DemoPickerScreen}.
 */
public final class DemoClient {
    /** Translatable label key of the button. */
    public static final String BUTTON_KEY = "demo.nerolandcore.button";
    public static final int BUTTON_WIDTH = 100;
    public static final int BUTTON_HEIGHT = 20;

    private DemoClient() {
    }

    /** Loader hook: call after a screen's init with the widget adder. */
    public static void afterScreenInit(Screen screen, Consumer<Button> add) {
        try {
            // The config check comes first, so a disabled button costs nothing. Any other screen
            // returns here without a button.
            if (!CoreConfig.DEMO_BUTTON_ENABLED.get() || !wantsButton(screen)) {
                return;
            }
            Minecraft mc = Minecraft.getInstance();
            // On create-world the y is height - 20 - 38. Example: height 240 gives y 182. The
            // picker keeps the current screen as its parent to return to.
            Button button = Button.builder(Component.translatable(BUTTON_KEY),
                            press -> mc.gui.setScreen(new DemoPickerScreen(screen)))
                    // Bottom-left on the create-world screen, top-left elsewhere
                    .bounds(4, screen instanceof CreateWorldScreen
                            ? screen.height - BUTTON_HEIGHT - 38 : 4, BUTTON_WIDTH, BUTTON_HEIGHT)
                    .tooltip(Tooltip.create(Component.translatable(BUTTON_KEY + ".tooltip")))
                    .build();
            add.accept(button);
        } catch (RuntimeException e) {
            // Degrade to no button rather than breaking screen init
            WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Could not add the Nero Mods Demo button.", e);
        }
    }

    /** Always on the world list; on create-world only when there are no existing worlds. */
    private static boolean wantsButton(Screen screen) {
        if (screen instanceof SelectWorldScreen) {
            return true;
        }
        if (screen instanceof CreateWorldScreen) {
            try {
                // Any failure while listing worlds counts as "worlds exist", so no button is
                // shown.
                return Minecraft.getInstance().getLevelSource().findLevelCandidates().isEmpty();
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /** Modules offered to the picker screen. */
    static List<DemoModule> offered() {
        // Only modules whose required mods are all loaded.
        return DemoRegistry.available();
    }
}
