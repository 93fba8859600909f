/*
 * Renders the notification HUD into a 480 by 270 recording GuiGraphicsExtractor and inspects the
 * recorded draws; it also drives NotificationStack timing directly with explicit millisecond
 * clocks. NeroNotifications, the HUD hidden flag and CoreConfig are static. Each test therefore
 * starts with a player set and one frame rendered. Each ends by clearing the player, releasing the
 * three reservation ids and reloading defaults from a file that does not exist, so one test's
 * cards and settings stay out of the next.
 */
package za.co.weldedor.nerolandcore.client.notify;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import za.co.weldedor.nerolandcore.config.CoreConfig;

class NotificationHudTest {
    private static final Identifier MINIMAP = Identifier.fromNamespaceAndPath("testmod", "minimap");
    private static final Identifier BROKEN = Identifier.fromNamespaceAndPath("testmod", "broken");
    private static final Identifier LEFT = Identifier.fromNamespaceAndPath("testmod", "left");

    @TempDir
    Path dir;

    @BeforeEach
    void joinWorld() {
        Minecraft.getInstance().setPlayer(new LocalPlayer(new Level(Level.OVERWORLD)));
        frame();
    }

    @AfterEach
    void leave() {
        Minecraft.getInstance().setPlayer(null);
        List.of(MINIMAP, BROKEN, LEFT).forEach(NeroNotifications::release);
        CoreConfig.load(dir.resolve("absent.properties"));
    }

    private void settings(String text) throws IOException {
        Path file = dir.resolve("nerolandcore.properties");
        Files.writeString(file, text);
        CoreConfig.load(file);
    }

    /**
     * A new graphics object per call means the returned draws hold only this frame's output.
     */
    private static List<GuiGraphicsExtractor.Draw> frame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(480, 270);
        NotificationHud.render(graphics);
        return graphics.draws();
    }

    @Test
    void aPostedCardIsDrawnWithItsTitleBodyAndAccent() {
        // The accent is given with a zero alpha byte, yet the title and strip are drawn as
        // 0xFFFF0000, so the HUD makes the accent fully opaque.
        NeroNotifications.post(HudNotification.builder("testmod")
                .title(Component.literal("Ore found")).body(Component.literal("Deep down")).accent(0x00FF0000).build());

        Minecraft.getInstance().gui.hud.setHidden(true);
        assertTrue(frame().isEmpty(), "a hidden HUD holds the card back");
        Minecraft.getInstance().gui.hud.setHidden(false);
        List<GuiGraphicsExtractor.Draw> draws = frame();
        assertTrue(draws.stream().anyMatch(d -> d.kind().equals("text") && d.text().equals("Ore found") && d.color() == 0xFFFF0000));
        assertTrue(draws.stream().anyMatch(d -> d.kind().equals("text") && d.text().equals("Deep down")));
        // A y of 4 is the top margin, since no reservation is present in this test.
        assertTrue(draws.stream().anyMatch(d -> d.kind().equals("fill") && d.y() == 4 && d.color() == 0xFFFF0000),
                "the accent strip sits at the top margin");
    }

    @Test
    void settingsAndReservationsPlaceTheStack() throws IOException {
        // Top-right corner with only one card shown at a time, so the second post waits.
        settings("hud_notifications_corner = top_right\nhud_notifications_max_visible = 1\n");
        NeroNotifications.reserve(MINIMAP, NeroNotifications.Corner.TOP_RIGHT, () -> 30);
        // This reservation's height supplier throws, and the 90 of LEFT belongs to the other
        // corner; neither moves the card. Its panel therefore sits at margin 4 + 30 from MINIMAP +
        // gap 3 = 37.
        NeroNotifications.reserve(BROKEN, NeroNotifications.Corner.TOP_RIGHT, () -> {
            throw new IllegalStateException();
        });
        NeroNotifications.reserve(LEFT, NeroNotifications.Corner.TOP_LEFT, () -> 90);
        NeroNotifications.post(HudNotification.builder("testmod").title(Component.literal("One")).build());
        NeroNotifications.post(HudNotification.builder("testmod").title(Component.literal("Two")).build());

        List<GuiGraphicsExtractor.Draw> draws = frame();
        // Card backgrounds are picked out by their fill colour 0xFF0D1322.
        List<GuiGraphicsExtractor.Draw> panels = draws.stream().filter(d -> d.kind().equals("fill") && d.color() == 0xFF0D1322).toList();
        assertEquals(1, panels.size(), "one card visible at a time");
        assertEquals(4 + 30 + 3, panels.get(0).y());
        // An x of at least 480 - 4 - 190 = 286 places the card against the right edge.
        assertTrue(panels.get(0).x() >= 480 - 4 - 190, "anchored to the right edge");

        // While disabled, a post is dropped rather than queued, so reloading empty (default)
        // settings still shows nothing.
        settings("hud_notifications_enabled = false\n");
        NeroNotifications.post(HudNotification.builder("testmod").title(Component.literal("Dropped")).build());
        assertTrue(frame().isEmpty());
        settings("");
        assertTrue(frame().isEmpty(), "cards posted while disabled are not kept");
    }

    @Test
    void aThrowingPainterCannotShiftTheCardsBelowIt() {
        // The painter shifts the pose by 500, 500 and then throws. If that shift leaked, the next
        // card would be drawn far off. Instead, Below's title sits at margin 4 + painter height 20
        // + gap 3 + 9 = 36.
        NeroNotifications.post(HudNotification.builder("painter").painter(40, 20, (g, font, age, more) -> {
            g.pose().translate(500, 500);
            throw new IllegalStateException("broken painter");
        }).build());
        NeroNotifications.post(HudNotification.builder("testmod").title(Component.literal("Below")).build());

        GuiGraphicsExtractor.Draw below = frame().stream().filter(d -> d.text().equals("Below")).findFirst().orElseThrow();
        assertEquals(4 + 20 + 3 + 9, below.y());
    }

    @Test
    void theStackCollapsesQueuesAndCompressesHolds() {
        // Drives the queue without rendering, as offer(item, ms, key, n) and update(nowMs, paused,
        // maxVisible), with one slot visible.
        NotificationStack<String> stack = new NotificationStack<>();
        stack.offer("a", 4000, null, 0);
        // b and c share key "k", so c folds into b's entry instead of queuing on its own.
        // waiting() reads 1, and b's slot later reports more() of 3.
        stack.offer("b", 4000, "k", 0);
        stack.offer("c", 4000, "k", 2);
        stack.update(0, false, 1);
        assertEquals(1, stack.waiting());
        // With another card waiting, a's 4000 ms shortens to 250 slide-in + 2200 hold + 250
        // slide-out = 2700. It is still shown at 2699 and replaced at 2700.
        stack.update(2700 - 1, false, 1);
        assertEquals("a", stack.visible().get(0).item(), "held 250+2200+250 while another waits");
        stack.update(2700, false, 1);
        NotificationStack.Slot<String> b = stack.visible().get(0);
        assertEquals("b", b.item());
        assertEquals(3, b.more());
        // b appeared at 2700, so at 2800 it is 100 ms old. The paused update at 60000 keeps that
        // age, giving a slide of 100 / 250 = 0.4 despite the long gap.
        stack.update(2800, false, 1);
        stack.update(60_000, true, 1);
        assertEquals(100 / 250f, stack.slide(b, 60_000), "a pause freezes the card's age");
        // 4500 ms after resuming, b's unpaused age is 4600 ms. Nothing else waits, so b keeps its
        // full 4000 ms, is past it, and the stack empties.
        stack.update(60_000 + 4500, false, 1);
        assertTrue(stack.isEmpty(), "a lone card holds its full 4000ms");
    }
}
