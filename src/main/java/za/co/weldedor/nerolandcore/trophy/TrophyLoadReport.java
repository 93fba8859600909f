package za.co.weldedor.nerolandcore.trophy;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * What the last trophy-data load did: what loaded, and what did not and why.
 *
 * <p>A definition naming an absent mod or a missing icon item is only counted; anything else
 * (malformed, oversized, limit, unknown member, id clash) is recorded as an {@link Issue}
 * naming the file and the reason.
 */
public record TrophyLoadReport(
        int trophies,
        int collections,
        /** Definitions filtered out because a required mod is not installed. */
        int skippedAbsentMod,
        /** Definitions filtered because their icon names an item this instance lacks. */
        int skippedMissingIcon,
        /** A bounded sample of the issues. */
        List<Issue> issues,
        /** Issues beyond the sample, so the total stays exact. */
        int issuesDropped) {

    /** The file exceeded the byte limit and was not parsed. */
    public static final String TOO_LARGE = "too_large";
    /** A file or output limit was reached, or a collection has too many members. */
    public static final String LIMIT = "limit";
    /** The file failed to parse or decode. */
    public static final String MALFORMED = "malformed";
    /** A collection references a trophy id no loaded trophy has. */
    public static final String UNKNOWN_MEMBER = "unknown_member";
    /** A collection id is already used by a trophy. */
    public static final String ID_CLASH = "id_clash";

    /** Maximum detailed issue rows retained. */
    public static final int MAX_ISSUES = 64;

    /** The nothing-loaded state. */
    public static final TrophyLoadReport EMPTY = new TrophyLoadReport(0, 0, 0, 0, List.of(), 0);

    /** One file that was skipped, and why. */
    public record Issue(Identifier file, String reason) {
    }

    /**
     * Immutable copy of the sample. List.copyOf throws NullPointerException on a null list or a
     * null element.
     */
    public TrophyLoadReport {
        issues = List.copyOf(issues);
    }

    /** Total issues, including rows elided from the sample. */
    public int issueCount() {
        // Example: 64 kept rows and 10 dropped gives 74. Skipped-mod and missing-icon counts are
        // not issues and are not included.
        return issues.size() + issuesDropped;
    }
}
