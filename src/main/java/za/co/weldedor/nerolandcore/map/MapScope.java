package za.co.weldedor.nerolandcore.map;

/**
 * How widely map data may be revealed to a {@link MapViewer}.
 */
public enum MapScope {
    /** Only the caller's own data. */
    OWNER,
    /** The caller's team or shared-data group. */
    MEMBERS,
    /** Data near the caller. */
    PROXIMITY,
    /** Data the caller has discovered. */
    DISCOVERED,
    /** Data shown to every player. */
    PUBLIC
}
