/*
 * Loads a properties file into CoreConfig's static values. Parsed values replace the defaults, a
 * value that fails to parse keeps its default, and a missing file resets everything.
 */
package za.co.weldedor.nerolandcore.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CoreConfigTest {
    @TempDir
    Path dir;

    @Test
    void aSettingsFileChangesTheValuesAndBadValuesKeepTheirDefaults() throws IOException {
        Path file = Files.createDirectories(dir.resolve("config")).resolve("nerolandcore.properties");
        // "TRUE" is still read as true, while "many" is not a number, so max visible stays at its
        // default of 3.
        Files.writeString(file, """
                data_retention_days = 90
                data_retention_scheduled = TRUE
                demo_button_enabled = false
                hud_notifications_corner = top_right
                hud_notifications_max_visible = many
                """);

        CoreConfig.load(file);
        assertEquals(90, CoreConfig.DATA_RETENTION_DAYS.get());
        assertTrue(CoreConfig.DATA_RETENTION_SCHEDULED.get());
        assertFalse(CoreConfig.DEMO_BUTTON_ENABLED.get());
        assertEquals("top_right", CoreConfig.HUD_NOTIFICATIONS_CORNER.get());
        assertEquals(3, CoreConfig.HUD_NOTIFICATIONS_MAX_VISIBLE.get());

        // Loading a path with no file restores the defaults, such as 30 retention days and the
        // demo button on.
        CoreConfig.load(dir.resolve("missing.properties"));
        assertEquals(30, CoreConfig.DATA_RETENTION_DAYS.get());
        assertTrue(CoreConfig.DEMO_BUTTON_ENABLED.get());
    }
}
