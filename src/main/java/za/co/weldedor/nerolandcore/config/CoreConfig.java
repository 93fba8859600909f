/*
 * Holds the mod's settings as typed Value objects that start at their defaults. load reads a
 * properties file and makes each listed value re-parse its key. A missing key, or text that won't
 * parse, falls back to the default with a warning. Readers can call get at any time; the field is
 * volatile, so a reload on one thread is seen by the others.
 */
package za.co.weldedor.nerolandcore.config;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import java.util.function.Function;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * The mod's settings, read from {@code config/nerolandcore.properties} when that file is present.
 * A missing file or key, or a value that does not parse, keeps the default.
 */
public final class CoreConfig {
    public static final Path FILE = Path.of("config", "nerolandcore.properties");

    public static final Value<Integer> DATA_RETENTION_DAYS = new Value<>("data_retention_days", 30, Integer::valueOf);
    public static final Value<Boolean> DATA_RETENTION_SCHEDULED = new Value<>("data_retention_scheduled", false, CoreConfig::bool);
    public static final Value<Boolean> DEMO_BUTTON_ENABLED = new Value<>("demo_button_enabled", true, CoreConfig::bool);
    public static final Value<Boolean> HUD_NOTIFICATIONS_ENABLED = new Value<>("hud_notifications_enabled", true, CoreConfig::bool);
    public static final Value<String> HUD_NOTIFICATIONS_CORNER = new Value<>("hud_notifications_corner", "TOP_LEFT", String::trim);
    public static final Value<Integer> HUD_NOTIFICATIONS_MAX_VISIBLE = new Value<>("hud_notifications_max_visible", 3, Integer::valueOf);

    /**
     * load refreshes only the values listed here. A new Value must be added to this array, or it
     * stays at its default forever.
     */
    private static final Value<?>[] VALUES = {DATA_RETENTION_DAYS, DATA_RETENTION_SCHEDULED, DEMO_BUTTON_ENABLED,
            HUD_NOTIFICATIONS_ENABLED, HUD_NOTIFICATIONS_CORNER, HUD_NOTIFICATIONS_MAX_VISIBLE};

    private CoreConfig() {
    }

    /** Reads {@code file}; every value falls back to its default when the file is absent. */
    public static void load(Path file) {
        Properties properties = new Properties();
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                properties.load(reader);
            } catch (IOException e) {
                // The loop below still runs after this failure. Keys that Properties had already
                // parsed are used, and the rest fall back to their defaults.
                WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Could not read {}; using defaults.", file, e);
            }
        }
        for (Value<?> value : VALUES) {
            value.read(properties);
        }
    }

    private static Boolean bool(String text) {
        // Accepts only true or false, in any case. For example, " TRUE " gives true, while "yes"
        // throws; Boolean.valueOf alone would quietly turn "yes" into false.
        if (!text.trim().equalsIgnoreCase("true") && !text.trim().equalsIgnoreCase("false")) {
            throw new IllegalArgumentException(text);
        }
        return Boolean.valueOf(text.trim());
    }

    /** One setting. */
    public static final class Value<T> {
        private final String key;
        private final T defaultValue;
        private final Function<String, T> parser;
        private volatile T value;

        private Value(String key, T defaultValue, Function<String, T> parser) {
            this.key = key;
            this.defaultValue = defaultValue;
            this.parser = parser;
            this.value = defaultValue;
        }

        public T get() {
            return value;
        }

        private void read(Properties properties) {
            String text = properties.getProperty(key);
            // The value is reset first, so a key removed from the file between loads goes back to
            // its default instead of keeping the old value.
            value = defaultValue;
            if (text == null) return;
            try {
                // The text is trimmed before parsing, so " 7 " gives 7. Integer.valueOf throws on
                // "7.5", and the catch turns that into a warning.
                value = parser.apply(text.trim());
            } catch (RuntimeException e) {
                WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Setting {} has an invalid value '{}'; using {}.",
                        key, text, defaultValue);
            }
        }
    }
}
