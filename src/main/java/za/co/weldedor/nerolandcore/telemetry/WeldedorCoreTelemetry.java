package za.co.weldedor.nerolandcore.telemetry;

import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryEvent;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * Error reporting through Sentry. The DSN comes only from Sentry's own external configuration
 * ({@code sentry.properties}, the {@code SENTRY_DSN} environment variable or the {@code sentry.dsn}
 * system property); without one, telemetry stays off.
 */
public final class WeldedorCoreTelemetry {
    private WeldedorCoreTelemetry() {
    }

    public static void init() {
        Sentry.init(options -> {
            options.setDsn("");
            options.setEnableExternalConfiguration(true);
            options.setBeforeSend(WeldedorCoreTelemetry::beforeSend);
        });
        WeldedorCoreCommon.LOGGER.info("[Weldedor Core] Telemetry {}.", Sentry.isEnabled() ? "on" : "off (no DSN configured)");
    }

    /** Drops mixin failures that belong to other mods. */
    private static SentryEvent beforeSend(SentryEvent event, Hint hint) {
        return ForeignMixinFailure.matches(event) ? null : event;
    }
}
