package za.co.weldedor.nerolandcore.demo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import org.jetbrains.annotations.ApiStatus;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.event.SourceIds;
import za.co.weldedor.nerolandcore.platform.Services;

/**
 * The table of registered demo modules, keyed by mod id. Re-registering a mod id replaces its
 * module and logs a warning.
 */
public final class DemoRegistry {
    /** Most distinct required mods a module may declare. */
    public static final int MAX_REQUIRED_MODS = 16;

    /** Most modules the registry holds. */
    public static final int MAX_MODULES = 32;

    /**
     * A concurrent map, so listing never fails while a registration is in progress. Every listing
     * sorts its own copy.
     */
    private static final Map<String, Registered> MODULES = new ConcurrentHashMap<>();
    /**
     * Lower sortOrder comes first. Equal orders fall back to alphabetical mod id, so the order is
     * the same every time.
     */
    private static final Comparator<Registered> ORDER = Comparator
            .comparingInt(Registered::sortOrder)
            .thenComparing(Registered::modId);

    private DemoRegistry() {
    }

    /** A validated entry, with the module's values captured at registration. */
    private record Registered(DemoModule module, String modId, int sortOrder, DemoFootprint footprint,
            List<String> requiredMods) {
    }

    /**
     * Validates and installs a module.
     *
     * @throws IllegalArgumentException on a malformed module or a full table
     */
    public static void register(DemoModule module) {
        Registered r = validate(module);
        // Capacity is checked only for a new id. Replacing an existing id still succeeds when the
        // table is full.
        if (!MODULES.containsKey(r.modId()) && MODULES.size() >= MAX_MODULES) {
            throw new IllegalArgumentException("The demo registry is full (" + MAX_MODULES + " modules)");
        }
        // put returns the previous entry. On a replacement both the warning and the info line are
        // logged.
        if (MODULES.put(r.modId(), r) != null) {
            WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Demo module '{}' replaced.", r.modId());
        }
        WeldedorCoreCommon.LOGGER.info("[Weldedor Core] Demo module '{}' registered.", r.modId());
    }

    /**
     * Each module method is called once here. The captured sortOrder, footprint and required mods
     * are what ordering and layout use later.
     */
    static Registered validate(DemoModule module) {
        if (module == null) {
            throw new IllegalArgumentException("Cannot register a null demo module");
        }
        String modId = module.modId();
        if (!SourceIds.isValidSourceModId(modId)) {
            throw new IllegalArgumentException("A demo module's mod id must match [a-z0-9_.-]{1,64}");
        }
        if (module.displayName() == null) {
            throw new IllegalArgumentException("Demo module '" + modId + "' has no display name");
        }
        DemoFootprint footprint = module.footprint();
        if (footprint == null) {
            throw new IllegalArgumentException("Demo module '" + modId + "' has no footprint");
        }
        List<String> declared = module.requiredMods();
        List<String> required = new ArrayList<>();
        if (declared != null) {
            for (String id : declared) {
                // A single invalid entry rejects the whole module.
                if (!SourceIds.isValidSourceModId(id)) {
                    throw new IllegalArgumentException("Demo module '" + modId + "' requires an invalid mod id");
                }
                // The module's own id and repeated ids are dropped before the limit is applied.
                // Example: twenty copies of one id count as one.
                if (!id.equals(modId) && !required.contains(id)) {
                    required.add(id);
                }
            }
        }
        if (required.size() > MAX_REQUIRED_MODS) {
            throw new IllegalArgumentException("Demo module '" + modId + "' requires more than "
                    + MAX_REQUIRED_MODS + " mods");
        }
        // Stored as an unmodifiable copy.
        return new Registered(module, modId, module.sortOrder(), footprint, List.copyOf(required));
    }

    /** The module registered under {@code modId}, if any. */
    public static Optional<DemoModule> module(String modId) {
        Registered r = modId == null ? null : MODULES.get(modId);
        return r == null ? Optional.empty() : Optional.of(r.module());
    }

    /** Every registered module, ordered. */
    public static List<DemoModule> modules() {
        return sorted(MODULES.values()).stream()
                .map(Registered::module)
                .toList();
    }

    /** The registered modules whose required mods are all loaded, ordered. */
    public static List<DemoModule> available() {
        return available(Services.PLATFORM::isModLoaded);
    }

    /** The registered modules whose required mods all pass {@code isLoaded}, ordered. */
    public static List<DemoModule> available(Predicate<String> isLoaded) {
        List<DemoModule> out = new ArrayList<>();
        for (Registered r : sorted(MODULES.values())) {
            // An empty requirement list always passes, so such a module is always offered.
            if (r.requiredMods().stream().allMatch(isLoaded)) {
                out.add(r.module());
            }
        }
        return out;
    }

    /**
     * Resolves mod ids to registered modules, ordered; duplicates collapse and unknown ids are
     * left out.
     */
    public static List<DemoModule> resolve(Collection<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return List.of();
        }
        // Duplicates collapse here. The output follows registry order, not the order of ids.
        Set<String> wanted = new HashSet<>(ids);
        List<DemoModule> out = new ArrayList<>();
        for (Registered r : sorted(MODULES.values())) {
            if (wanted.contains(r.modId())) {
                out.add(r.module());
            }
        }
        return out;
    }

    /** The plot row for exactly these modules, in the given order. */
    public static List<DemoLayout.Plot> layout(List<DemoModule> modules) {
        List<DemoLayout.Request> requests = new ArrayList<>();
        for (DemoModule m : modules) {
            // A registered module uses its captured footprint. An unregistered one is asked
            // directly, and a null answer makes plan throw.
            Registered r = MODULES.get(m.modId());
            requests.add(new DemoLayout.Request(m.modId(),
                    r != null ? r.footprint() : m.footprint()));
        }
        return DemoLayout.plan(requests);
    }

    private static List<Registered> sorted(Collection<Registered> values) {
        // Sorted as a copy, so the map itself is never reordered.
        List<Registered> list = new ArrayList<>(values);
        list.sort(ORDER);
        return list;
    }

    /** Empties the table. */
    @ApiStatus.Internal
    static void clearForTest() {
        MODULES.clear();
    }
}
