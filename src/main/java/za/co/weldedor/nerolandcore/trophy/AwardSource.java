package za.co.weldedor.nerolandcore.trophy;

/**
 * Where an award came from.
 */
public enum AwardSource {
    /** Earned during play. */
    LIVE,
    /** Awarded after the fact. */
    RETROACTIVE,
    /** Granted by a command. */
    COMMAND,
    /** Granted through the API. */
    API
}
