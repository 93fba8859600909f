/*
 * Lays out the picker each time init runs and keeps three lists (checkboxes, the modules they
 * stand for and their icons) aligned by index. Both createWorld and the icon drawing rely on that
 * alignment. Toggling any box re-checks whether Create is active. Create collects the mod ids of
 * the ticked boxes and passes them to DemoWorldCreator. The module list is fetched once at
 * construction, so a repeated init lays out the same list again.
 */
package za.co.weldedor.nerolandcore.demo;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Checkbox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * The module picker: one {@link Checkbox} per offered module, in one column, or two when the
 * modules don't fit the screen height. Modules that still don't fit are not shown.
 */
public final class DemoPickerScreen extends Screen {
    private static final int ROW = 22;
    private static final int COLUMN_WIDTH = 190;
    private static final int COLUMN_GAP = 12;
    private static final int ICON = 20;
    /**
     * The first row's y, below the title at 14 and the subtitle at 30.
     */
    private static final int TOP = 52;

    private final Screen parent;
    private final List<DemoModule> modules;
    /**
     * These three lists run in parallel: entry i of each belongs to one module, and a null icon
     * means none is drawn.
     */
    private final List<Identifier> icons = new ArrayList<>();
    private final List<Checkbox> boxes = new ArrayList<>();
    private final List<DemoModule> shown = new ArrayList<>();
    /**
     * Create stays null until the first init, which is why updateCreate checks for null.
     */
    private Button create;

    public DemoPickerScreen(Screen parent) {
        super(Component.translatable("demo.nerolandcore.picker.title"));
        this.parent = parent;
        this.modules = DemoClient.offered();
    }

    @Override
    protected void init() {
        // init can run more than once, so the lists are emptied first to stay aligned with the
        // newly added widgets.
        boxes.clear();
        shown.clear();
        icons.clear();
        // How many rows fit between the top and the buttons
        int bottom = height - 40;
        // This is at least 1. For example, height 240 gives bottom 200 and (200 - 52) / 22 = 6
        // rows.
        int rowsFit = Math.max(1, (bottom - TOP) / ROW);
        int columns = modules.size() > rowsFit ? 2 : 1;
        // This is the ceiling of size / columns: 9 modules in 2 columns gives 5 per column.
        int perColumn = Math.max(1, (modules.size() + columns - 1) / columns);
        int total = columns * COLUMN_WIDTH + (columns - 1) * COLUMN_GAP;
        int left = width / 2 - total / 2;
        for (int i = 0; i < modules.size(); i++) {
            int col = i / perColumn;
            int row = i % perColumn;
            // With 6 rows and 13 modules, perColumn is 7, so index 6 (row 6 of the first column)
            // is dropped.
            if (col >= columns || row >= rowsFit) {
                continue;
            }
            DemoModule module = modules.get(i);
            // This leaves an ICON-wide gutter where extractRenderState draws the module's icon.
            int x = left + col * (COLUMN_WIDTH + COLUMN_GAP) + ICON;
            int y = TOP + row * ROW;
            // Every module starts selected
            Checkbox box = Checkbox.builder(module.displayName(), font)
                    .pos(x, y)
                    .maxWidth(COLUMN_WIDTH - ICON)
                    .selected(true)
                    .onValueChange((checkbox, value) -> updateCreate())
                    .build();
            // The lists grow together here, so their indices stay matched.
            addRenderableWidget(box);
            boxes.add(box);
            shown.add(module);
            icons.add(icon(module));
        }
        create = addRenderableWidget(Button.builder(
                        Component.translatable("demo.nerolandcore.picker.create"),
                        press -> createWorld())
                .bounds(width / 2 - 154, height - 28, 150, 20)
                .build());
        addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, press -> onClose())
                .bounds(width / 2 + 4, height - 28, 150, 20)
                .build());
        // Sets Create's starting state; when no box is shown it starts inactive.
        updateCreate();
    }

    /** A module whose icon throws gets no icon. */
    private static Identifier icon(DemoModule module) {
        try {
            return module.icon();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private void updateCreate() {
        if (create != null) {
            // Create can be used only while at least one box is ticked.
            create.active = boxes.stream().anyMatch(Checkbox::selected);
        }
    }

    private void createWorld() {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < boxes.size(); i++) {
            if (boxes.get(i).selected()) {
                ids.add(shown.get(i).modId());
            }
        }
        if (!ids.isEmpty()) {
            DemoWorldCreator.create(minecraft, ids, this);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 14, 0xFFFFFFFF);
        graphics.centeredText(font, Component.translatable(
                        "demo.nerolandcore.picker.subtitle"),
                width / 2, 30, 0xFFA8A8A8);
        if (modules.isEmpty()) {
            graphics.centeredText(font, Component.translatable(
                            "demo.nerolandcore.picker.empty"),
                    width / 2, height / 2 - 4, 0xFFFFFFFF);
        }
        // Draw each module's icon in the gutter left of its checkbox
        for (int i = 0; i < boxes.size(); i++) {
            Checkbox box = boxes.get(i);
            Identifier icon = icons.get(i);
            if (icon != null) {
                int x = box.getX() - ICON;
                int y = box.getY() + (box.getHeight() - 16) / 2;
                // Draws the whole texture (u and v from 0 to 1) into a 16 by 16 square; with a
                // checkbox height of 20 the icon sits 2 pixels down.
                graphics.blit(icon, x, y, x + 16, y + 16, 0, 1, 0, 1);
            }
        }
    }

    @Override
    public void onClose() {
        minecraft.gui.setScreen(parent);
    }
}
