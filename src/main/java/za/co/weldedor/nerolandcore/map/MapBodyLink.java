package za.co.weldedor.nerolandcore.map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * A line drawn between two {@link MapBody} ends.
 *
 * @param id       unique link id, matching [a-z0-9_.:/-]{1,64}.
 * @param from     one end, by body id.
 * @param to       the other end, by body id; never equal to {@code from}.
 * @param flow     the link's flow; {@code null} becomes {@link MapFlow#IDLE}.
 * @param directed whether the link runs from {@code from} to {@code to}.
 * @param label    the link's name, or {@code null}.
 * @param argb     packed colour; {@link #of} uses 0.
 */
public record MapBodyLink(
        String id,
        Identifier from,
        Identifier to,
        MapFlow flow,
        boolean directed,
        @Nullable MapLabel label,
        int argb) {

    public MapBodyLink {
        // Shares MapMarker's id pattern, so link ids follow the same shape as marker ids.
        if (id == null || !MapMarker.ID.matcher(id).matches()) {
            throw new IllegalArgumentException(
                    "A map body link id must match [a-z0-9_.:/-]{1,64}");
        }
        // Only a loop from a body to itself is rejected. Two links joining the same bodies in
        // opposite directions are both allowed.
        if (from == null || to == null || from.equals(to)) {
            throw new IllegalArgumentException(
                    "A map body link needs two different ends");
        }
        // A null flow becomes IDLE, so flow() is never null.
        flow = flow == null ? MapFlow.IDLE : flow;
    }

    /** An idle, undirected, unlabelled link with colour 0. */
    public static MapBodyLink of(String id, Identifier from, Identifier to) {
        return new MapBodyLink(id, from, to, MapFlow.IDLE, false, null, 0);
    }

    @Nullable
    public MapLabel label() {
        return label;
    }
}
