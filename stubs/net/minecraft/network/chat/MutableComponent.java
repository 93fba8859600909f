// Stand-in for Minecraft's MutableComponent: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.network.chat;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.TranslatableContents;

/** A literal or translatable component; keys resolve through every {@code assets/<ns>/lang/en_us.json} on the classpath. */
public class MutableComponent implements Component {
    private static Map<String, String> language;

    private final String literal;
    private final String key;
    private final Object[] args;
    private final Set<ChatFormatting> style = EnumSet.noneOf(ChatFormatting.class);

    MutableComponent(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    @Override
    public String getString() {
        if (key == null) return literal;
        String pattern = language().getOrDefault(key, literal != null ? literal : key);
        Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        try {
            // Arguments go through String.format, so any Java format spec works. The game's
            // translations substitute only %s, numbered %n$s and %%.
            return String.format(Locale.ROOT, pattern, plain);
        } catch (IllegalFormatException e) {
            return pattern;
        }
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        style.addAll(Arrays.asList(formats));
        return this;
    }

    /** The colours and styles applied to this component. */
    public Set<ChatFormatting> getStyle() {
        return Set.copyOf(style);
    }

    @Override
    public ComponentContents getContents() {
        return key != null ? new TranslatableContents(key) : new ComponentContents.Literal(literal);
    }

    @Override
    public MutableComponent copy() {
        return new MutableComponent(literal, key, args).withStyle(style.toArray(ChatFormatting[]::new));
    }

    /** The translation key, or null for a literal. */
    public String getKey() {
        return key;
    }

    /**
     * Style is ignored here, unlike the game's equals, which also compares style and siblings.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof MutableComponent c && java.util.Objects.equals(literal, c.literal)
                && java.util.Objects.equals(key, c.key) && Arrays.equals(args, c.args);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(literal, key, Arrays.hashCode(args));
    }

    @Override
    public String toString() {
        return getString();
    }

    /**
     * Translations come only from assets/nerolandcore/lang/en_us.json files on the classpath, read
     * once and cached; the game resolves keys through its loaded language instead.
     */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            Map<String, String> entries = new HashMap<>();
            try {
                Enumeration<URL> files = MutableComponent.class.getClassLoader().getResources("assets/nerolandcore/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (InputStream in = files.nextElement().openStream()) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                        json.entrySet().forEach(e -> entries.put(e.getKey(), e.getValue().getAsString()));
                    }
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            language = entries;
        }
        return language;
    }
}
