package za.co.weldedor.nerolandcore.client.notify;

import java.util.Objects;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * An immutable card for the shared notification stack ({@link NeroNotifications}). Build one
 * through {@link #builder}.
 *
 * <p>Two flavours:
 * <ul>
 *   <li><b>Plain</b> (the default) — a title line and an optional body line, drawn by the HUD itself.</li>
 *   <li><b>Painted</b> ({@link Builder#painter}) — the mod draws a fixed-size canvas itself, translated
 *       to the card's origin, and is handed an age for animation. It still slides and stacks with
 *       every other card.</li>
 * </ul>
 *
 * <p>A mod with several live states at once reserves its own corner block via
 * {@link NeroNotifications#reserve} rather than flooding this queue.
 */
public final class HudNotification {
    /** Default on-screen hold, used when {@link Builder#duration} isn't set. */
    public static final long DEFAULT_DURATION_MS = 4000L;
    /** Default accent colour (packed ARGB). */
    public static final int DEFAULT_ACCENT = 0xFF52D9F2;

    /** The draw hook a painted card supplies. */
    @FunctionalInterface
    public interface Painter {
        /**
         * Draw the card. Origin (0,0) is the card's top-left, in a {@link #width}×{@link #height}
         * pixel space. Don't throw — it's caught and logged once per source.
         *
         * @param graphics the frame's GUI graphics (already translated to the card's origin)
         * @param font the client font, for any text you draw
         * @param age   ms this card has been on screen (for animation)
         * @param more  cards swallowed by this one's collapse key (show a "+N" if the mod wants)
         */
        void paint(GuiGraphicsExtractor graphics, Font font, long age, int more);
    }

    /**
     * Plain cards leave width and height at 0, and the HUD sizes them from PLAIN_HEIGHT and the
     * text. Painted cards always get the clamped canvas size.
     */
    private final String source;
    private final Component title;
    @Nullable private final Component body;
    private final ItemStack icon;
    private final int accent;
    private final long durationMs;
    @Nullable private final String collapseKey;
    private final int more;
    @Nullable private final Painter painter;
    private final int width;
    private final int height;

    /**
     * Every builder field is copied here, so reassigning a builder field after build() leaves this
     * card unchanged. The builder can be reused as a template.
     */
    private HudNotification(Builder b) {
        this.source = b.source;
        this.title = b.title;
        this.body = b.body;
        this.icon = b.icon;
        this.accent = b.accent;
        this.durationMs = b.durationMs;
        // Namespace the shared collapse key by source: two mods both collapsing on "status" would
        // otherwise wrongly merge their cards into one.
        this.collapseKey = b.collapseKey == null ? null : b.source + "/" + b.collapseKey;
        // The seed count is stored as given; the stack adds merged arrivals on top of it.
        this.more = b.more;
        this.painter = b.painter;
        this.width = b.width;
        this.height = b.height;
    }

    /** A builder tagged with your mod id (used for collapse-key namespacing and diagnostics). */
    public static Builder builder(String modId) {
        // modId must be non-null (checked in the Builder constructor). It prefixes every collapse
        // key and is the once-only log key for a failing painter.
        return new Builder(modId);
    }

    public String source() {
        return source;
    }

    public Component title() {
        return title;
    }

    @Nullable public Component body() {
        return body;
    }

    public ItemStack icon() {
        return icon;
    }

    /** Packed ARGB accent: the card's left strip and the title colour. */
    public int accent() {
        return accent;
    }

    /** How long this card stays on screen, in ms (before the fixed slide-out). */
    public long durationMs() {
        return durationMs;
    }

    /** Internal, source-namespaced collapse key (absent when this card never collapses). */
    @Nullable public String collapseKey() {
        // For source "mymod" and key "status", this returns "mymod/status".
        return collapseKey;
    }

    /** Cards already swallowed by this one's collapse key. */
    public int more() {
        return more;
    }

    /** The painter, or {@code null} for a plain title/body card. */
    @Nullable public Painter painter() {
        return painter;
    }

    public int width() {
        return width;
    }

    public int height() {
        return height;
    }

    /** Fluent builder for {@link HudNotification}. */
    public static final class Builder {
        /**
         * These defaults give a plain card: empty title, no body, no icon, default accent and
         * hold, no collapsing and a zero count.
         */
        private final String source;
        private Component title = Component.empty();
        @Nullable private Component body;
        private ItemStack icon = ItemStack.EMPTY;
        private int accent = DEFAULT_ACCENT;
        private long durationMs = DEFAULT_DURATION_MS;
        @Nullable private String collapseKey;
        private int more;
        @Nullable private Painter painter;
        private int width;
        private int height;

        private Builder(String source) {
            // A null mod id fails here, before any card can be built.
            this.source = Objects.requireNonNull(source, "modId");
        }

        public Builder title(Component title) {
            this.title = Objects.requireNonNull(title, "title");
            return this;
        }

        /** Optional second line (only its first wrapped line is drawn). */
        public Builder body(@Nullable Component body) {
            this.body = body;
            return this;
        }

        /** Optional 16px item icon. */
        public Builder icon(ItemStack icon) {
            // A null icon becomes ItemStack.EMPTY. The HUD treats that as no icon and starts the
            // text at x+8 instead of x+26.
            this.icon = icon == null ? ItemStack.EMPTY : icon;
            return this;
        }

        /** Accent as ARGB; a zero alpha is replaced with opaque alpha. */
        public Builder accent(int argb) {
            // Only a fully zero alpha byte is replaced. For example, 0x0052D9F2 becomes
            // 0xFF52D9F2, but a partial alpha such as 0x8052D9F2 is kept.
            this.accent = (argb >>> 24) == 0 ? 0xFF000000 | argb : argb;
            return this;
        }

        /** On-screen hold, clamped to the stack's {@code [1s, 15s]} contract. */
        public Builder duration(long millis) {
            // For example, 500 becomes 1000 and 20000 becomes 15000. The stack clamps again in
            // offer, so both paths agree.
            this.durationMs = NotificationStack.clampHold(millis);
            return this;
        }

        /**
         * Opt this card into same-source collapsing: while a card with the same key is still waiting,
         * this one merges into it (bumping its {@code more}) instead of queueing.
         */
        public Builder collapseKey(@Nullable String key) {
            this.collapseKey = key;
            return this;
        }

        /** Seed the "+N more"/badge count (e.g. from another stack's own collapsing). */
        public Builder more(int more) {
            // Negative counts become 0.
            this.more = Math.max(0, more);
            return this;
        }

        /**
         * A painted card: the fixed canvas size in pixels (clamped to {@code [16, 256]} per axis) and
         * the draw hook.
         */
        public Builder painter(int width, int height, Painter painter) {
            this.painter = Objects.requireNonNull(painter, "painter");
            // For example, painter(300, 8, p) gives a 256×16 canvas. Calling painter again
            // replaces both the size and the hook.
            this.width = Math.max(16, Math.min(256, width));
            this.height = Math.max(16, Math.min(256, height));
            return this;
        }

        public HudNotification build() {
            // Only the mod id is required, so a builder with nothing else set still builds a card
            // with an empty title.
            return new HudNotification(this);
        }
    }
}
