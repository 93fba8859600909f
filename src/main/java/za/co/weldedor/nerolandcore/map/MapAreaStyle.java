package za.co.weldedor.nerolandcore.map;

import org.jetbrains.annotations.Nullable;

/**
 * How an area is drawn: a fill colour, a border colour and an optional label. Plain data.
 */
public record MapAreaStyle(int fillArgb, int borderArgb, @Nullable MapLabel label) {
    /** The common case — a fill and its border, no label of its own. */
    public static MapAreaStyle of(int fillArgb, int borderArgb) {
        return new MapAreaStyle(fillArgb, borderArgb, null);
    }

    /** The same style, now carrying {@code label}. */
    public MapAreaStyle withLabel(@Nullable MapLabel newLabel) {
        // Returns a new style and leaves this one unchanged. A null label means no label.
        return new MapAreaStyle(fillArgb, borderArgb, newLabel);
    }

    /** The area's own label, or {@code null} when it is drawn bare. */
    @Override
    @Nullable
    public MapLabel label() {
        // Overridden only to carry the nullable annotation; the value is the record field.
        return label;
    }
}
