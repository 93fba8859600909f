package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

/**
 * A piece of text some map data carries — either a translation key with arguments, or a literal.
 *
 * <p>A key is meant to be translated by the viewer, in the viewer's own language. A literal is for text
 * that has no key. Both are sanitised and bounded in the constructor.
 */
public record MapLabel(String text, List<String> args, boolean literal) {
    /** The longest a literal may be, in code points. */
    public static final int MAX_LITERAL = 48;

    /** A translatable label with the given arguments. */
    public static MapLabel translatable(String key, String... args) {
        // Null varargs give no arguments. The constructor copies the list, so later writes to the
        // caller's array do not reach the label.
        return new MapLabel(key, args == null ? List.of() : Arrays.asList(args), false);
    }

    /** A label that carries its own text. */
    public static MapLabel literal(String text) {
        // A null literal becomes an empty label instead of throwing.
        return new MapLabel(text == null ? "" : text, List.of(), true);
    }

    /** The longest a substituted value may be, in code points. */
    public static final int MAX_ARG = 48;

    /** How many arguments a label may carry; any beyond this are dropped. */
    public static final int MAX_ARGS = 4;

    /** The longest a key may be. */
    public static final int MAX_KEY = 128;

    /**
     * The 128 in this pattern must stay equal to MAX_KEY; change both together.
     */
    static final Pattern KEY = Pattern.compile("[a-z0-9_.-]{1,128}");

    /**
     * @param text a translation key when {@code literal} is false, otherwise the text itself
     * @param args substitutions for the key's specifiers, in order — normalised to at most
     *     {@link #MAX_ARGS} values of at most {@link #MAX_ARG} code points each. Ignored for a literal.
     */
    public MapLabel {
        if (text == null) throw new IllegalArgumentException("A map label needs text or a lang key");
        if (literal) {
            text = sanitise(text, MAX_LITERAL);
            // Any arguments passed with a literal are dropped.
            args = List.of();
        } else {
            requireKey(text, "map label key");
            List<String> clean = new ArrayList<>();
            if (args != null) {
                for (String arg : args) {
                    // Extra arguments are dropped, not rejected. Six arguments keep the first
                    // four.
                    if (clean.size() == MAX_ARGS) break;
                    // A null argument becomes empty rather than being rejected.
                    clean.add(sanitise(arg == null ? "" : arg, MAX_ARG));
                }
            }
            // An immutable copy, so the caller's list cannot change the label afterwards.
            args = List.copyOf(clean);
        }
    }

    /**
     * Fail on a key that does not match {@link #KEY}.
     */
    static void requireKey(String key, String what) {
        if (key == null || !KEY.matcher(key).matches()) {
            throw new IllegalArgumentException(
                    "Invalid " + what + ": must match [a-z0-9_.-]{1,128}");
        }
    }

    /**
     * Strip control characters, line and paragraph separators and bidi controls, and cap the result at
     * {@code maxCodePoints} code points.
     *
     * <p>{@code §} removes itself and the code point after it.
     */
    public static String sanitise(String raw, int maxCodePoints) {
        // A cap of zero or less yields an empty string.
        if (raw == null || raw.isEmpty() || maxCodePoints <= 0) return "";
        // A code point takes at most two chars, so twice the cap is enough; a cap of 48 reserves
        // 96. This is only a sizing hint.
        StringBuilder out = new StringBuilder(Math.min(raw.length(), maxCodePoints * 2));
        int kept = 0;
        int i = 0;
        // The cap counts kept code points. Stripped characters do not use it up, and the loop
        // stops once the cap is reached.
        while (i < raw.length() && kept < maxCodePoints) {
            int cp = raw.codePointAt(i);
            i += Character.charCount(cp);
            // 0xA7 is §. "§aRed" becomes "Red", and a § at the very end is dropped on its own.
            if (cp == 0xA7) {
                // Skip one whole code point, so a supplementary character is never split.
                if (i < raw.length()) i += Character.charCount(raw.codePointAt(i));
                continue;
            }
            if (isStripped(cp)) continue;
            out.appendCodePoint(cp);
            kept++;
        }
        return out.toString();
    }

    private static boolean isStripped(int cp) {
        // isISOControl covers the C0 and C1 control ranges, tab and newline included.
        return Character.isISOControl(cp)
                || cp == 0x2028
                || cp == 0x2029
                || (cp >= 0x202A && cp <= 0x202E) // bidi embedding/override
                || (cp >= 0x2066 && cp <= 0x2069) // bidi isolate
                || cp == 0x200E // left-to-right mark
                || cp == 0x200F // right-to-left mark
                || cp == 0x061C; // arabic letter mark
    }
}
