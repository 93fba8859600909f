/*
 * Checks DemoRegistry's static module table: ordering, filtering by installed mods, resolving
 * saved id lists, plot layout, validation of ids and footprints, and the size cap. A re-registered
 * id replaces its old entry. clear() empties the table after each test so registrations do not
 * carry over.
 */
package za.co.weldedor.nerolandcore.demo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DemoRegistryTest {
    /**
     * Builds a minimal module whose build step does nothing, so only its metadata is under test.
     */
    private static DemoModule module(String modId, int order, DemoFootprint footprint, List<String> requires) {
        return new DemoModule() {
            @Override public String modId() { return modId; }
            @Override public Component displayName() { return Component.literal(modId); }
            @Override public Identifier icon() { return Identifier.fromNamespaceAndPath(modId, "icon"); }
            @Override public int sortOrder() { return order; }
            @Override public List<String> requiredMods() { return requires; }
            @Override public DemoFootprint footprint() { return footprint; }
            @Override public void build(DemoBuildContext ctx) {}
        };
    }

    private static List<String> ids(List<DemoModule> modules) {
        return modules.stream().map(DemoModule::modId).toList();
    }

    @AfterEach
    void clear() {
        DemoRegistry.clearForTest();
    }

    @Test
    void registeredModulesAreOfferedInOrderAndLaidOutInARow() {
        DemoRegistry.register(module("zeta", 10, DemoFootprint.of(13, 11), List.of()));
        DemoRegistry.register(module("alpha", 10, DemoFootprint.of(20, 10), List.of("alpha")));
        DemoRegistry.register(module("first", 1, DemoFootprint.of(5, 5), List.of("extra")));

        // Modules are sorted by sortOrder, then by id: first (1) comes before alpha and zeta,
        // which tie at 10.
        assertEquals(List.of("first", "alpha", "zeta"), ids(DemoRegistry.modules()));
        // No mod is installed here, so first, which needs "extra", drops out, while alpha's
        // requirement on itself is ignored.
        assertEquals(List.of("alpha", "zeta"), ids(DemoRegistry.available(Set.of()::contains)),
                "a module whose required mod is absent is not offered; its own id is not a requirement");
        // resolve keeps registry order and drops the duplicate zeta and the unknown "gone".
        assertEquals(List.of("alpha", "zeta"), ids(DemoRegistry.resolve(List.of("zeta", "alpha", "zeta", "gone"))));

        List<DemoLayout.Plot> plots = DemoRegistry.layout(DemoRegistry.resolve(List.of("alpha", "zeta")));
        // The first plot starts at x 15, and alpha's depth of 10 gives minZ -5. The next plot
        // follows after alpha's width of 20 plus PLOT_GAP, and the path ends at the last plot's
        // maxX.
        assertEquals(15, plots.get(0).minX());
        assertEquals(-5, plots.get(0).minZ());
        assertEquals(15 + 20 + DemoLayout.PLOT_GAP, plots.get(1).minX());
        assertEquals(plots.get(1).maxX(), DemoLayout.pathEndX(plots));
    }

    @Test
    void malformedModulesAndAFullTableAreRefused() {
        DemoFootprint plot = DemoFootprint.of(5, 5);
        // Refused inputs: an id with capitals and a space, a null footprint, a required id "No!",
        // and a 4 by 10 footprint.
        assertThrows(IllegalArgumentException.class, () -> DemoRegistry.register(module("Bad Id", 0, plot, List.of())));
        assertThrows(IllegalArgumentException.class, () -> DemoRegistry.register(module("ok", 0, null, List.of())));
        assertThrows(IllegalArgumentException.class, () -> DemoRegistry.register(module("ok", 0, plot, List.of("No!"))));
        assertThrows(IllegalArgumentException.class, () -> DemoFootprint.of(4, 10));
        // Fills the table to MAX_MODULES. Re-registering mod0 with order 99 replaces its entry, so
        // it still fits and now sorts last, while a new id is refused.
        for (int i = 0; i < DemoRegistry.MAX_MODULES; i++) DemoRegistry.register(module("mod" + i, i, plot, List.of()));
        DemoRegistry.register(module("mod0", 99, plot, List.of()));
        assertThrows(IllegalArgumentException.class, () -> DemoRegistry.register(module("one_more", 0, plot, List.of())));
        assertEquals("mod0", ids(DemoRegistry.modules()).get(DemoRegistry.MAX_MODULES - 1), "a re-registered id replaces its module");
    }
}
