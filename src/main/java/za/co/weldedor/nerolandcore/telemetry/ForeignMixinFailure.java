package za.co.weldedor.nerolandcore.telemetry;

import io.sentry.SentryEvent;
import io.sentry.protocol.SentryException;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Decides whether a Sentry event is a mixin failure that belongs to another mod.
 *
 * <p>Both the serialized {@code exception.values[]} chain and the raw {@code Throwable} are scanned.
 * A message naming any of our {@code nero*} mods always wins and keeps the event.
 */
final class ForeignMixinFailure {
    private ForeignMixinFailure() {}

    private static final String MIXIN_PACKAGE = "org.spongepowered.asm.mixin.";

    /**
     * The owner after "from mod", ending at "->", whitespace, the end of the message or "]"
     * ("from mod owner-> mixin" has the arrow directly after the owner).
     */
    private static final Pattern FROM_MOD = Pattern.compile("from mod ([A-Za-z0-9_.\\-]+?)(?:->|\\s|$|\\])");
    /** CONFIG catches "owner.mixins.json"/"owner.mixin.json". */
    private static final Pattern CONFIG = Pattern.compile("([A-Za-z0-9_.\\-]+)\\.mixins?\\.json");

    /**
     * True ONLY when at least one mixin exception names a foreign owner and no mixin exception names
     * one of our own {@code nero*} mods.
     */
    static boolean matches(SentryEvent event) {
        boolean foreign = false;
        // (1) walk the live throwable chain, when the event carries one.
        Throwable t = event.getThrowable();
        Throwable prev = null;
        while (t != null && t != prev) { // t != prev guards a self-referential getCause()
            if (t.getClass().getName().startsWith(MIXIN_PACKAGE)) {
                int owned = owners(t.getMessage());
                if (owned < 0) {
                    return false; // a mixin exception with one of our own owners: never drop
                }
                // An exception whose message names no owner (0) neither keeps nor drops the event.
                // It only leaves foreign unchanged.
                foreign |= owned > 0;
            }
            prev = t;
            t = t.getCause();
        }
        // (2) walk the already-serialized exception chain.
        List<SentryException> exceptions = event.getExceptions();
        if (exceptions != null) {
            for (SentryException ex : exceptions) {
                String module = ex.getModule();
                String type = ex.getType();
                // The module gets a trailing "." because MIXIN_PACKAGE ends in one. This way a
                // module of exactly "org.spongepowered.asm.mixin" also counts.
                boolean mixin = (module != null && (module + ".").startsWith(MIXIN_PACKAGE))
                        || (type != null && type.startsWith(MIXIN_PACKAGE));
                if (mixin) {
                    int owned = owners(ex.getValue());
                    if (owned < 0) {
                        return false; // a mixin exception with one of our own owners: never drop
                    }
                    foreign |= owned > 0;
                }
            }
        }
        // Reached only when neither chain named a nero owner. The result is true only if some
        // mixin exception named a foreign one.
        return foreign;
    }

    /**
     * Classifies one mixin exception's message: {@code -1} when it names any of our mods,
     * {@code 1} when it names only non-Weldedor owners, {@code 0} when it names no owner.
     */
    private static int owners(String message) {
        if (message == null || message.isEmpty()) return 0; // no message => owner unknown
        boolean resolved = false;
        // FROM_MOD is scanned before CONFIG, but a nero owner found by either pattern returns -1.
        // Foreign matches never outvote it.
        for (Pattern owner : new Pattern[] {FROM_MOD, CONFIG}) {
            Matcher m = owner.matcher(message);
            while (m.find()) {
                resolved = true;
                // Lowercased with Locale.ROOT so "NeroTech.mixins.json" yields "nerotech" and
                // counts as ours under any default locale.
                if (m.group(1).toLowerCase(Locale.ROOT).startsWith("nero")) {
                    return -1; // a Weldedor owner: never drop
                }
            }
        }
        return resolved ? 1 : 0;
    }
}
