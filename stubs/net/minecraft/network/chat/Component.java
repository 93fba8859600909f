// Stand-in for Minecraft's Component: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

/** A piece of chat text: a literal or a translation key with arguments. */
public interface Component {
    /** The text as a player would read it, translation keys resolved. */
    String getString();

    ComponentContents getContents();

    MutableComponent copy();

    default FormattedCharSequence getVisualOrderText() {
        String text = getString();
        return () -> text;
    }

    static MutableComponent empty() {
        return literal("");
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** A translation that reads {@code fallback} where the language has no entry for {@code key}. */
    static MutableComponent translatableWithFallback(String key, String fallback, Object... args) {
        return new MutableComponent(fallback, key, args);
    }
}
