package za.co.weldedor.nerolandcore.platform;

/**
 * What the mod asks of the loader it runs on.
 */
public interface PlatformHelper {
    /** Whether a mod with this id is loaded. */
    boolean isModLoaded(String modId);
}
