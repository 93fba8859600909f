/*
 * Builds the body and link lists on construction. Each list goes through a LinkedHashMap keyed by
 * id, where putIfAbsent keeps the first entry with a given id and first-seen order is preserved.
 * Each list stops once the map reaches its cap, so nulls and duplicates never use up a slot.
 * onlyNamespace narrows the bodies and passes the links on unchanged.
 */
package za.co.weldedor.nerolandcore.map;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.Identifier;

/**
 * Bodies and the links between them. Null entries and repeated ids are dropped (the first
 * one wins) and both lists are capped.
 */
public record MapSystem(List<MapBody> bodies, List<MapBodyLink> links) {

    public static final int MAX_BODIES = 64;

    public static final int MAX_LINKS = 128;

    private static final MapSystem EMPTY = new MapSystem(List.of(), List.of());

    public MapSystem {
        Map<Identifier, MapBody> keptBodies = new LinkedHashMap<>();
        if (bodies != null) {
            for (MapBody body : bodies) {
                // The size check runs before each entry, so a duplicate does not grow the map and
                // the loop ends only when 64 distinct bodies are held.
                if (keptBodies.size() == MAX_BODIES) {
                    break;
                }
                if (body != null) {
                    keptBodies.putIfAbsent(body.id(), body);
                }
            }
        }
        // values() follows insertion order, so kept bodies stay in the caller's original order.
        bodies = List.copyOf(keptBodies.values());

        Map<String, MapBodyLink> keptLinks = new LinkedHashMap<>();
        if (links != null) {
            for (MapBodyLink link : links) {
                if (keptLinks.size() == MAX_LINKS) {
                    break;
                }
                if (link != null) {
                    keptLinks.putIfAbsent(link.id(), link);
                }
            }
        }
        links = List.copyOf(keptLinks.values());
    }

    public static MapSystem empty() {
        return EMPTY;
    }

    public boolean isEmpty() {
        return bodies.isEmpty() && links.isEmpty();
    }

    MapSystem onlyNamespace(String modId) {
        List<MapBody> kept = new ArrayList<>();
        for (MapBody body : bodies) {
            if (modId.equals(body.id().getNamespace())) {
                kept.add(body);
            }
        }
        // When every body matches, the same instance is returned; otherwise the new system re-runs
        // the constructor, with links kept even if they name removed bodies.
        return kept.size() == bodies.size() ? this : new MapSystem(kept, links);
    }
}
