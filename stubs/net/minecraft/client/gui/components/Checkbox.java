// Stand-in for Minecraft's Checkbox: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

/** A box that is ticked or not; pressing it flips it. */
public class Checkbox extends AbstractWidget {
    private static final int BOX = 17;

    private boolean selected;
    private final OnValueChange onValueChange;

    Checkbox(Builder builder) {
        // The stub caps the width at maxWidth but keeps the height at one box and never wraps the
        // label, whereas Minecraft's checkbox wraps a long label onto more lines and grows taller.
        super(builder.x, builder.y, Math.min(builder.maxWidth, BOX + 4 + builder.font.width(builder.message)), BOX,
                builder.message);
        this.selected = builder.selected;
        this.onValueChange = builder.onValueChange;
    }

    public static Builder builder(Component message, Font font) {
        return new Builder(message, font);
    }

    public boolean selected() {
        return selected;
    }

    public void onPress(KeyEvent input) {
        selected = !selected;
        onValueChange.onValueChange(this, selected);
    }

    /** Told when the box is ticked or cleared. */
    @FunctionalInterface
    public interface OnValueChange {
        void onValueChange(Checkbox checkbox, boolean value);
    }

    /** Builds a checkbox. */
    public static class Builder {
        private final Component message;
        private final Font font;
        private int x;
        private int y;
        private int maxWidth = Integer.MAX_VALUE;
        private boolean selected;
        private OnValueChange onValueChange = (box, value) -> {};

        Builder(Component message, Font font) {
            this.message = message;
            this.font = font;
        }

        public Builder pos(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder selected(boolean selected) {
            this.selected = selected;
            return this;
        }

        public Builder onValueChange(OnValueChange onValueChange) {
            this.onValueChange = onValueChange;
            return this;
        }

        public Checkbox build() {
            return new Checkbox(this);
        }
    }
}
