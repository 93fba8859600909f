/*
 * Checks the beforeSend filter that WeldedorCoreTelemetry.init installs in Sentry. Events caused
 * by another mod's mixin failure are dropped, while events about this mod's own mixins, and events
 * with no mixin error at all, are returned unchanged. The DSN is set as a system property before
 * init, and after all tests Sentry is closed and the property cleared.
 */
package za.co.weldedor.nerolandcore.telemetry;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import io.sentry.Hint;
import io.sentry.Sentry;
import io.sentry.SentryEvent;
import io.sentry.SentryOptions;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.throwables.MixinApplyError;

class TelemetryTest {
    @AfterAll
    static void close() {
        Sentry.close();
        System.clearProperty("sentry.dsn");
    }

    @Test
    void foreignMixinFailuresAreDroppedAndOurOwnAreKept() {
        System.setProperty("sentry.dsn", "http://key@localhost/1");
        WeldedorCoreTelemetry.init();
        // The filter is read from the current scopes' options, so it can be exercised without
        // sending anything.
        SentryOptions.BeforeSendCallback filter = Sentry.getCurrentScopes().getOptions().getBeforeSend();

        // The foreign mixin error is only the cause of a plain RuntimeException, so the filter
        // must look through the cause chain to find it.
        SentryEvent foreign = new SentryEvent(new RuntimeException("wrapped",
                new MixinApplyError("Mixin [othermod.mixins.json:FooMixin] from mod othermod failed")));
        // The top error names this mod's own mixin config and is kept, even though its cause
        // mentions another mod.
        SentryEvent own = new SentryEvent(new MixinApplyError("Mixin [nerolandcore.mixins.json:MappedRegistryLegacyAliasMixin] failed",
                new MixinApplyError("from mod othermod")));
        SentryEvent plain = new SentryEvent(new IllegalStateException("not a mixin"));

        assertNull(filter.execute(foreign, new Hint()));
        assertSame(own, filter.execute(own, new Hint()));
        assertSame(plain, filter.execute(plain, new Hint()));
    }
}
