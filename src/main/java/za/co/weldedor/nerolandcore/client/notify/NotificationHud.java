package za.co.weldedor.nerolandcore.client.notify;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.config.CoreConfig;

/**
 * Renders the shared notification stack ({@link NeroNotifications}): plain or painted cards that stack
 * in the chosen corner and slide in and out. Paints entirely with direct extractor calls.
 */
public final class NotificationHud {
    /** Screen margin and stack gap. */
    private static final int MARGIN = 4;
    private static final int GAP = 3;
    /** Plain-card geometry. */
    private static final int PLAIN_HEIGHT = 26;
    private static final int TEXT_X = 26; // icon at +6, so text starts at 6+16+4
    private static final int MIN_WIDTH = 110;
    private static final int MAX_WIDTH = 190;
    /**
     * The centred boss bar's width; plain cards clamp to the room left beside it
     * ({@code (w-182)/2} either side of centre) and cut their text rather than run onto it.
     */
    private static final int BOSS_BAR_WIDTH = 182;
    /** In the top-right corner, cards start at least this low when vanilla's effect icons are shown. */
    private static final int EFFECTS_BOTTOM = 52;
    /** Time constant of a card's vertical settle into its slot. */
    private static final float SETTLE_MS = 80f;

    /** Plain-card fills — subtle, severity carried by the accent strip and title colour. */
    private static final int PANEL = 0xFF0D1322;
    private static final int PANEL_EDGE = 0xFF26344F;
    private static final int TITLE = 0xFFE6F2FF;
    private static final int SUBTLE = 0xFF93A4BF; // colour of the "+N" badge

    private static final NotificationStack<HudNotification> STACK = new NotificationStack<>();
    /** Sources whose painter has thrown already (log once per source). */
    private static final Set<String> BROKEN_PAINTERS = new HashSet<>();
    /**
     * Compared by identity each frame. Any change wipes the stack, including a change to or from
     * null when a world is left or joined.
     */
    private static Object lastConnection;
    /**
     * 0 means no frame has been drawn yet. That makes the first frame's delta 0 and snaps every
     * card into place.
     */
    private static long lastFrame;

    private NotificationHud() {}

    /**
     * Drive and paint the stack: consume posted cards, advance the stack's timers and draw every
     * visible card in the configured corner, below any {@link NeroNotifications#reserve reserved}
     * HUD blocks.
     */
    public static void render(GuiGraphicsExtractor graphics) {
        long now = System.currentTimeMillis();
        // Frame delta for the settle/reflow below; clamp so a tab-out stall can't snap cards around.
        long frameMs = lastFrame == 0 ? 0L : Math.max(0L, Math.min(250L, now - lastFrame));
        lastFrame = now;
        Minecraft mc = Minecraft.getInstance();
        // Clear anything belonging to a connection we've left.
        Object connection = mc.getConnection();
        if (connection != lastConnection) {
            lastConnection = connection;
            STACK.clear();
            // The inbox is drained too, so cards posted for the old connection never appear on the
            // new one.
            NeroNotifications.drain();
        }
        if (!NeroNotifications.enabled()) {
            STACK.clear();
            NeroNotifications.drain();
            return;
        }
        // Returning before the poll loop keeps posted cards in the inbox until a player exists.
        if (mc.player == null) {
            return; // no world yet — keep anything queued for later
        }
        // Consume every posted card (the stack collapses and coalesces them itself);
        // hold the whole stack — timers included — while the HUD is hidden or the debug screen is up.
        for (HudNotification next = NeroNotifications.poll(); next != null;
                next = NeroNotifications.poll()) {
            // Polling before update lets a card posted this frame take a free slot in the same
            // frame.
            STACK.offer(next, next.durationMs(), next.collapseKey(), next.more());
        }
        boolean paused = hidden(mc);
        // Update still runs while paused, so the stack can shift its timestamps and resume where
        // it left off.
        STACK.update(now, paused, CoreConfig.HUD_NOTIFICATIONS_MAX_VISIBLE.get());
        if (paused || STACK.visible().isEmpty()) {
            return;
        }
        NeroNotifications.Corner corner = NeroNotifications.corner();
        boolean right = corner == NeroNotifications.Corner.TOP_RIGHT;
        // Parallel HUD blocks hold their corner's space (our whole column offsets below them); the
        // effects column is vanilla top-RIGHT only, whatever corner this stack sits in.
        int reserved = NeroNotifications.reservedHeight(corner);
        // For example, a 30px reserved block puts the first card at 4+30+3 = 37. With nothing
        // reserved, it starts at 4.
        int cursor = MARGIN + (reserved > 0 ? reserved + GAP : 0);
        if (right && !mc.player.getActiveEffects().isEmpty()) {
            // This takes the max rather than adding, so a reserved block already deeper than 52
            // keeps its own offset.
            cursor = Math.max(cursor, EFFECTS_BOTTOM);
        }
        Font font = mc.font;
        int screenW = graphics.guiWidth();
        // For example, a 480px-wide GUI gives (480-182)/2-8 = 141. The outer max is applied last,
        // so plain cards are never narrower than 110.
        int maxPlain = Math.max(MIN_WIDTH, Math.min(MAX_WIDTH, (screenW - BOSS_BAR_WIDTH) / 2 - 8));
        for (NotificationStack.Slot<HudNotification> slot : STACK.visible()) {
            HudNotification card = slot.item();
            boolean painted = card.painter() != null;
            int h = painted ? card.height() : PLAIN_HEIGHT;
            int w = painted ? card.width() : plainWidth(font, card, slot.more(), maxPlain);
            // Settle: a new card snaps to its slot; an existing one eases towards its slot when
            // the cards above it leave.
            float target = cursor;
            // frameMs is 0 on the very first frame, so the whole stack lands in place without
            // easing.
            if (Float.isNaN(slot.animY) || frameMs == 0) {
                slot.animY = target;
            } else {
                // This is an exponential approach. A 16ms frame closes 16/80 = 20% of the
                // remaining gap, and a frame of 80ms or more jumps straight to the slot.
                slot.animY += (target - slot.animY) * Math.min(1f, frameMs / SETTLE_MS);
            }
            int y = Math.round(slot.animY);
            // Slide: the card glides in from its anchored edge, holds, then reverses out.
            // hidden = w+4 means fully off that edge (ease-out), back to 0 = the anchored position.
            float slide = easeOut(STACK.slide(slot, now));
            // For example, w=150 at slide 0 gives hidden=154, fully off-screen; at slide 1, hidden
            // is 0.
            int hidden = Math.round((w + MARGIN) * (1f - slide));
            // Right-anchored cards are pushed right by hidden, and left-anchored ones are pushed
            // left.
            int x = right ? (screenW - MARGIN - w) + hidden : (MARGIN - hidden);
            if (painted) {
                paint(graphics, font, card, slot, now, x, y);
            } else {
                drawPlain(graphics, font, card, slot.more(), x, y, w);
            }
            // The cursor advances by the full card height whatever the slide, so cards below stay
            // put while one slides out.
            cursor += h + GAP;
        }
    }

    /** Natural plain-card width: text + chrome, clamped to {@code [MIN_WIDTH, maxWidth]}. */
    private static int plainWidth(Font font, HudNotification card, int more, int maxWidth) {
        // The badge costs its own width plus a 6px gap, matching the layout in drawPlain.
        int line1 = font.width(card.title()) + (more > 0 ? 6 + font.width(moreText(more)) : 0);
        int line2 = card.body() == null ? 0 : font.width(card.body());
        // For example, an 80px title with no body or badge gives 26+80+6 = 112, which is already
        // inside [110, maxWidth].
        return Math.min(maxWidth, Math.max(MIN_WIDTH, TEXT_X + Math.max(line1, line2) + 6));
    }

    private static Component moreText(int more) {
        return Component.translatable("hud.nerolandcore.notification.more", more);
    }

    /** The fixed-height plain card: panel fills, an accent strip, an item icon, title and body. */
    private static void drawPlain(GuiGraphicsExtractor graphics, Font font, HudNotification card,
            int more, int x, int y, int w) {
        int h = PLAIN_HEIGHT;
        graphics.fill(x, y, x + w, y + h, PANEL);
        graphics.fill(x, y, x + w, y + 1, PANEL_EDGE);
        graphics.fill(x, y + h - 1, x + w, y + h, PANEL_EDGE);
        graphics.fill(x + w - 1, y, x + w, y + h, PANEL_EDGE);
        // Drawn after the edge lines, so the accent strip covers their left ends.
        graphics.fill(x, y, x + 2, y + h, card.accent()); // severity hue on its own strip
        boolean icon = !card.icon().isEmpty();
        if (icon) {
            graphics.item(card.icon(), x + 6, y + 5);
        }
        int textX = x + (icon ? TEXT_X : 8);
        // Inner width up to the 6px right padding. The body is cut to this width.
        int room = x + w - 6 - textX;
        int moreW = more > 0 ? 6 + font.width(moreText(more)) : 0;
        // The badge width comes off first so the badge always fits. The title still keeps at least
        // 10px.
        FormattedCharSequence title = firstLine(font, card.title(), Math.max(10, room - moreW));
        // Drawn in the accent colour. The title sits at y+9 when alone and moves up to y+4 to make
        // room for the body at y+15.
        graphics.text(font, title, textX, y + (card.body() == null ? 9 : 4), card.accent(), false);
        if (more > 0) {
            graphics.text(font, moreText(more).getVisualOrderText(),
                    textX + font.width(title) + 6, y + (card.body() == null ? 9 : 4), SUBTLE, false);
        }
        if (card.body() != null) {
            graphics.text(font, firstLine(font, card.body(), room), textX, y + 15, TITLE, false);
        }
    }

    /** First wrapped line of {@code text}, or an empty sequence. */
    private static FormattedCharSequence firstLine(Font font, Component text, int width) {
        // The width is floored at 1 so split always gets a positive width.
        List<FormattedCharSequence> lines = font.split(text, Math.max(1, width));
        // If split returns no lines, the empty sequence draws nothing.
        return lines.isEmpty() ? FormattedCharSequence.EMPTY : lines.get(0);
    }

    /** Paint a card in its own translated pose so a misbehaving painter can't break the stack. */
    private static void paint(GuiGraphicsExtractor graphics, Font font, HudNotification card,
            NotificationStack.Slot<HudNotification> slot, long now, int x, int y) {
        // The push happens outside the try, so finally always pops exactly what this method
        // pushed. A painter that throws can't leave its translation on later cards.
        push(graphics);
        try {
            translate(graphics, x, y);
            card.painter().paint(graphics, font, slot.age(now), slot.more());
        } catch (RuntimeException e) {
            // Set.add returns false for a source already seen, so each source logs once. The card
            // is still painted, and caught, every frame.
            if (BROKEN_PAINTERS.add(card.source())) {
                // Only the exception's class name is logged, with no stack trace.
                WeldedorCoreCommon.LOGGER.warn(
                        "[Weldedor Core] A HUD notification painter from '{}' failed: {}",
                        card.source(), e.getClass().getName());
            }
        } finally {
            pop(graphics);
        }
    }

    /** Ease-out cubic — fast start, soft stop. */
    private static float easeOut(float t) {
        // For example, t=0.5 gives 1 - 0.5³ = 0.875, so the card is mostly in halfway through its
        // slide.
        float clamped = Math.max(0f, Math.min(1f, t));
        float inv = 1f - clamped;
        return 1f - inv * inv * inv;
    }

    /** Pose-stack helpers, kept behind private indirections. */
    private static void push(GuiGraphicsExtractor graphics) {
        graphics.pose().pushMatrix();
    }

    private static void pop(GuiGraphicsExtractor graphics) {
        graphics.pose().popMatrix();
    }

    private static void translate(GuiGraphicsExtractor graphics, float x, float y) {
        graphics.pose().translate(x, y);
    }

    private static boolean hidden(Minecraft mc) {
        // Either condition pauses the whole stack, timers included, not just the draw.
        return mc.gui.hud.isHidden() || mc.getDebugOverlay().showDebugScreen();
    }
}
