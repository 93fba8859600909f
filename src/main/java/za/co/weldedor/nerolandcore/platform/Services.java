package za.co.weldedor.nerolandcore.platform;

import net.neoforged.fml.ModList;

/**
 * The running loader's implementations of the platform services.
 */
public final class Services {
    public static final PlatformHelper PLATFORM = neoForgeRunning()
            ? new NeoForgePlatformHelper() : new FabricPlatformHelper();

    private Services() {
    }

    /** NeoForge has built its mod list before any mod is constructed; on Fabric its classes are absent. */
    public static boolean neoForgeRunning() {
        try {
            return ModList.get() != null;
        } catch (LinkageError absent) {
            return false;
        }
    }
}
