/*
 * Sets up the client side once at startup, inside onInitializeClient, which Fabric calls when the
 * client loads. It binds the trash can and ore reclaimer menu types to the screens that draw them.
 * It adds a notifications layer at the end of the HUD element list. It also hooks every screen's
 * initialisation so the demo can attach widgets to it.
 */
package za.co.weldedor.nerolandcore.fabric;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.resources.Identifier;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.client.OreReclaimerScreen;
import za.co.weldedor.nerolandcore.client.TrashCanScreen;
import za.co.weldedor.nerolandcore.client.notify.NotificationHud;
import za.co.weldedor.nerolandcore.demo.DemoClient;
import za.co.weldedor.nerolandcore.registry.ModMenuTypes;

/** Fabric client bootstrap. */
public final class WeldedorCoreFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        WeldedorCoreCommon.LOGGER.info("[Weldedor Core] Fabric client bootstrap");
        // The factory gets the opened menu, the player inventory and the title, and builds a new
        // screen each time that menu opens.
        MenuScreens.register(ModMenuTypes.TRASH_CAN.get(),
                (menu, inventory, title) -> new TrashCanScreen(
                        menu, inventory, title));
        MenuScreens.register(ModMenuTypes.ORE_RECLAIMER.get(),
                (menu, inventory, title) -> new OreReclaimerScreen(
                        menu, inventory, title));
        // The frame delta is ignored, so the notification HUD draws from the graphics context
        // alone.
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath("nerolandcore", "notifications"),
                (graphics, delta) -> NotificationHud.render(graphics));
        // Let the demo add its own widgets to each screen once it has been initialised.
        ScreenEvents.AFTER_INIT.register((client, screen, width, height) ->
                DemoClient.afterScreenInit(
                        screen, Screens.getWidgets(screen)::add));
    }
}
