package za.co.weldedor.nerolandcore.event;

import java.util.regex.Pattern;

/**
 * The shape of a mod id that identifies the source of a registration.
 */
public final class SourceIds {
    public static final Pattern SOURCE_MOD_ID = Pattern.compile("[a-z0-9_.-]{1,64}");

    private SourceIds() {
    }

    public static boolean isValidSourceModId(String modId) {
        return modId != null && SOURCE_MOD_ID.matcher(modId).matches();
    }
}
