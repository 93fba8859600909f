/*
 * An end-to-end test that starts a game through FabricLauncher and then checks the mod's registry
 * entries, menu screens, HUD notifications and world-selection button. Every check relies on the
 * server and client started in the first step. The open screen is cleared before the HUD is
 * rendered.
 */
package launcher;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.worldselection.SelectWorldScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.weldedor.nerolandcore.client.OreReclaimerScreen;
import za.co.weldedor.nerolandcore.client.TrashCanScreen;
import za.co.weldedor.nerolandcore.client.notify.HudNotification;
import za.co.weldedor.nerolandcore.client.notify.NeroNotifications;
import za.co.weldedor.nerolandcore.demo.DemoClient;
import za.co.weldedor.nerolandcore.menu.OreReclaimerMenu;
import za.co.weldedor.nerolandcore.menu.TrashCanMenu;

class FabricLauncherTest {
    @TempDir
    Path saves;

    @Test
    void bothInitializersSetUpTheContentScreensHudAndDemoButton() {
        // Creates the world inside the JUnit temporary directory, which is removed after the test.
        MinecraftServer server = FabricLauncher.start(saves.resolve("world"), true);
        Minecraft mc = Minecraft.getInstance();

        assertTrue(BuiltInRegistries.ITEM.containsKey(Identifier.fromNamespaceAndPath("nerolandcore", "moon_cheese")));
        assertTrue(BuiltInRegistries.BLOCK.containsKey(Identifier.fromNamespaceAndPath("nerolandcore", "trash_can")));

        Inventory inventory = server.getPlayerList().getPlayerByName(Host.PLAYER).getInventory();
        // Each menu is opened directly, and the current screen is then checked to be the mod's
        // screen for that menu.
        assertTrue(MenuScreens.open(new TrashCanMenu(1, inventory), inventory, Component.literal("Trash")));
        assertInstanceOf(TrashCanScreen.class, mc.gui.screen());
        assertTrue(MenuScreens.open(new OreReclaimerMenu(2, inventory), inventory, Component.literal("Reclaimer")));
        assertInstanceOf(OreReclaimerScreen.class, mc.gui.screen());
        mc.gui.setScreen(null);

        // The card is looked for in a new GuiGraphicsExtractor rendered after the post, so draws
        // from this earlier render cannot make the assertion pass.
        mc.gui.render(new GuiGraphicsExtractor(480, 270));
        NeroNotifications.post(HudNotification.builder("test").title(Component.literal("Fabric card")).build());
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(480, 270);
        mc.gui.render(graphics);
        assertTrue(graphics.draws().stream().anyMatch(d -> d.text().equals("Fabric card")));

        // The demo button is found by its translation key rather than by its displayed text.
        mc.gui.setScreen(new SelectWorldScreen(null));
        assertTrue(mc.gui.screen().children().stream().anyMatch(w -> w instanceof Button b
                && b.getMessage() instanceof MutableComponent m && DemoClient.BUTTON_KEY.equals(m.getKey())));
    }
}
