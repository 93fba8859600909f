// Stand-in for Minecraft's SelectWorldScreen: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jetbrains.annotations.Nullable;

/** The world list, with its create-world and cancel buttons. */
public class SelectWorldScreen extends Screen {
    @Nullable private final Screen parent;

    public SelectWorldScreen(@Nullable Screen parent) {
        super(Component.translatable("selectWorld.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.translatable("selectWorld.create"),
                press -> CreateWorldScreen.openFresh(minecraft, () -> minecraft.gui.setScreen(this)))
                .bounds(width / 2 + 4, height - 52, 150, 20).build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, press -> minecraft.gui.setScreen(parent))
                .bounds(width / 2 + 82, height - 28, 72, 20).build());
    }
}
