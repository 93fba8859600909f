/*
 * Checks the static listener hubs in MapAlerts and MapEvents. Each helper that registers a
 * listener also records its removal in undo, and reset runs those removals after every test, so
 * the shared static listener lists start clean for the next test. The tests check four things.
 * Raise and clear reach listeners in call order. A throwing listener does not stop the ones after
 * it. Malformed input throws IllegalArgumentException before any listener runs. Event records keep
 * the viewer id in equality but leave it out of their string form.
 */
package za.co.weldedor.nerolandcore.map;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.Level;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import za.co.weldedor.nerolandcore.link.LinkAlert;

class MapAlertsEventsTest {
    static final UUID ALICE = new UUID(1, 1);
    static final Identifier LAYER = Identifier.fromNamespaceAndPath("demo", "pipes");
    static final MapAlert LEAK = MapAlert.of("leak/1", "pipes", LinkAlert.Severity.WARNING,
            Level.OVERWORLD, new BlockPos(1, 2, 3), 30);

    /**
     * Removal actions for every listener this test added; the hubs hold listeners statically, so
     * anything not undone would keep firing in later tests.
     */
    final List<Runnable> undo = new ArrayList<>();
    /**
     * Ordered log of what listeners received, compared against exact lists, so both content and
     * call order matter.
     */
    final List<String> seen = new ArrayList<>();

    void onAlert(BiConsumer<UUID, MapAlert> l) {
        MapAlerts.onAlert(l);
        undo.add(() -> MapAlerts.removeAlertListener(l));
    }

    void onCleared(BiConsumer<UUID, MapAlerts.Cleared> l) {
        MapAlerts.onCleared(l);
        undo.add(() -> MapAlerts.removeClearedListener(l));
    }

    void onLayerChanged(Consumer<MapEvents.LayerChanged> l) {
        MapEvents.onLayerChanged(l);
        undo.add(() -> MapEvents.removeListener(l));
    }

    @AfterEach
    void reset() {
        undo.forEach(Runnable::run);
    }

    @Test
    void raisedAndClearedAlertsReachTheirListeners() {
        onAlert((p, a) -> seen.add(p + " raised " + a.id()));
        onCleared((p, c) -> seen.add(p + " cleared " + c.moduleId() + "/" + c.id()));
        MapAlerts.raise(ALICE, LEAK);
        // clear takes the module id and alert id separately, and the Cleared record exposes both,
        // which is why the expected text reads "pipes/leak/1".
        MapAlerts.clear(ALICE, "pipes", "leak/1");
        assertEquals(List.of(ALICE + " raised leak/1", ALICE + " cleared pipes/leak/1"), seen);
    }

    @Test
    void throwingAlertListenersDoNotStopTheOthers() {
        // The first alert and cleared listeners throw; the assertion below still expects "late"
        // and "cleared", so dispatch must go on to the next listener instead of letting the
        // exception escape raise or clear.
        onAlert((p, a) -> { throw new IllegalStateException("boom"); });
        onAlert((p, a) -> seen.add("late"));
        onCleared((p, c) -> { throw new IllegalStateException("boom"); });
        onCleared((p, c) -> seen.add("cleared"));
        MapAlerts.raise(ALICE, LEAK);
        MapAlerts.clear(ALICE, "pipes", "leak/1");
        assertEquals(List.of("late", "cleared"), seen);
    }

    @Test
    void malformedAlertsAndClearsThrowBeforeAnyListenerRuns() {
        onAlert((p, a) -> seen.add("raised"));
        onCleared((p, c) -> seen.add("cleared"));
        // Each call below must throw. The cases are a null player, a module id with an uppercase
        // letter and "!", and an alert id with an uppercase letter and a space. seen must stay
        // empty, so checks happen before dispatch.
        assertThrows(IllegalArgumentException.class, () -> MapAlerts.raise(null, LEAK));
        assertThrows(IllegalArgumentException.class, () -> MapAlerts.clear(null, "pipes", "leak/1"));
        assertThrows(IllegalArgumentException.class, () -> MapAlerts.clear(ALICE, "Pipes!", "leak/1"));
        assertThrows(IllegalArgumentException.class, () -> MapAlerts.clear(ALICE, "pipes", "Leak 1"));
        assertEquals(List.of(), seen);
    }

    @Test
    void layerChangesReachEveryListenerWithTheirAudienceKeptPrivate() {
        List<MapEvents.LayerChanged> got = new ArrayList<>();
        onLayerChanged(c -> { throw new IllegalStateException("boom"); });
        onLayerChanged(got::add);
        MapBounds area = new MapBounds(0, 0, 15, 15);
        MapEvents.fire(LAYER, Level.OVERWORLD, area);
        // fireFor names one player as the audience where fire names none; a null area is accepted
        // here, but a null player is refused on the next line.
        MapEvents.fireFor(ALICE, LAYER, Level.NETHER, null);
        assertThrows(IllegalArgumentException.class, () -> MapEvents.fireFor(null, LAYER, Level.OVERWORLD, null));

        assertEquals(List.of(new MapEvents.LayerChanged(LAYER, Level.OVERWORLD, area, null),
                new MapEvents.LayerChanged(LAYER, Level.NETHER, null, ALICE)), got);
        // The audience takes part in equals (the second record is matched with ALICE inside), yet
        // toString must not print the player's UUID.
        assertFalse(got.get(1).toString().contains(ALICE.toString()));
    }

    @Test
    void fieldReadingsAreClampedAndHideTheViewer() {
        List<MapEvents.FieldMeasured> got = new ArrayList<>();
        Consumer<MapEvents.FieldMeasured> listener = got::add;
        MapEvents.onFieldMeasured(listener);
        // Registered directly rather than through a helper, so its removal is queued by hand.
        undo.add(() -> MapEvents.removeMeasuredListener(listener));
        // The radius 20 is above MAX_MEASURE_RADIUS and is expected back clamped to that limit,
        // while the negative coordinate -2 passes through unchanged.
        MapEvents.fireMeasured(ALICE, LAYER, Level.OVERWORLD, 4, -2, 20);
        assertEquals(List.of(new MapEvents.FieldMeasured(ALICE, LAYER, Level.OVERWORLD, 4, -2,
                MapEvents.MAX_MEASURE_RADIUS)), got);
        assertFalse(got.getFirst().toString().contains(ALICE.toString()));
    }
}
