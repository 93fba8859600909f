/*
 * Hooks client-only parts into NeoForge. Listeners on the mod bus bind the trash can and ore
 * reclaimer menu types to their screens and add a notification layer drawn above every other GUI
 * layer. A listener on the game bus lets the demo code add widgets each time a screen finishes
 * initialising. init has to run before those events fire, or none of these are registered.
 */
package za.co.weldedor.nerolandcore.neoforge;

import net.minecraft.resources.Identifier;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.event.ScreenEvent;
import net.neoforged.neoforge.common.NeoForge;

import za.co.weldedor.nerolandcore.client.OreReclaimerScreen;
import za.co.weldedor.nerolandcore.client.TrashCanScreen;
import za.co.weldedor.nerolandcore.client.notify.NotificationHud;
import za.co.weldedor.nerolandcore.demo.DemoClient;
import za.co.weldedor.nerolandcore.registry.ModMenuTypes;

/** NeoForge client bootstrap: menu screens, the notification HUD and the demo button. */
final class NeoForgeClientSetup {
    private NeoForgeClientSetup() {}

    static void init(IEventBus modEventBus) {
        modEventBus.addListener((RegisterMenuScreensEvent event) -> {
            event.register(ModMenuTypes.TRASH_CAN.get(), TrashCanScreen::new);
            event.register(ModMenuTypes.ORE_RECLAIMER.get(), OreReclaimerScreen::new);
        });
        // The layer is keyed by its own id and draws the HUD each frame, ignoring the partial-tick
        // delta.
        modEventBus.addListener((RegisterGuiLayersEvent event) -> event.registerAboveAll(
                Identifier.fromNamespaceAndPath("nerolandcore", "notifications"),
                (graphics, delta) -> NotificationHud.render(graphics)));
        // This goes on the game bus, not the mod bus; Init.Post fires after every screen init, and
        // event::addListener lets DemoClient add its widgets to that screen.
        NeoForge.EVENT_BUS.addListener((ScreenEvent.Init.Post event) ->
                DemoClient.afterScreenInit(event.getScreen(), event::addListener));
    }
}
