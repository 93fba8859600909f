package za.co.weldedor.nerolandcore.link;

/**
 * Alerts raised by linked machines.
 */
public final class LinkAlert {
    private LinkAlert() {
    }

    /** How urgent an alert is. */
    public enum Severity {
        INFO, WARNING, CRITICAL
    }
}
