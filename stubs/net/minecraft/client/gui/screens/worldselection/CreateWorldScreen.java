// Stand-in for Minecraft's CreateWorldScreen: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.screens.worldselection;

import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * The Create World form. Its create button hands the form to {@link #onCreate}, the host's hook that
 * creates and starts the integrated world.
 */
public class CreateWorldScreen extends Screen {
    /** The host's part: creates and starts the world the form describes. */
    public static Consumer<WorldCreationUiState> onCreate = state -> {
        throw new IllegalStateException("No world host is set");
    };

    private final Runnable onClose;
    private final WorldCreationUiState uiState = new WorldCreationUiState();

    private CreateWorldScreen(Runnable onClose) {
        super(Component.translatable("selectWorld.create"));
        this.onClose = onClose;
    }

    /** Opens a fresh form; {@code onClose} runs when it is cancelled. */
    public static void openFresh(Minecraft minecraft, Runnable onClose) {
        minecraft.gui.setScreen(new CreateWorldScreen(onClose));
    }

    public WorldCreationUiState getUiState() {
        return uiState;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("selectWorld.create"), press -> onCreate.accept(uiState))
                .bounds(width / 2 - 155, height - 28, 150, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, press -> onClose())
                .bounds(width / 2 + 5, height - 28, 150, 20).build());
    }

    @Override
    public void onClose() {
        onClose.run();
    }
}
