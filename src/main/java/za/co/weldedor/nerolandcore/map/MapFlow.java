package za.co.weldedor.nerolandcore.map;

/** Coarse activity state of the map flow. */
public enum MapFlow {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering changes both.
     */
    FLOWING,
    IDLE,
    STALLED;
}
