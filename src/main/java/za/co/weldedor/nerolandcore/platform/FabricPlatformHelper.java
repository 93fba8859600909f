/*
 * Answers whether a mod is loaded by asking Fabric's loader; Services uses it when NeoForge is not
 * running.
 */
package za.co.weldedor.nerolandcore.platform;

import net.fabricmc.loader.api.FabricLoader;

/** The platform services on Fabric. */
final class FabricPlatformHelper implements PlatformHelper {
    @Override
    public boolean isModLoaded(String modId) {
        return FabricLoader.getInstance().isModLoaded(modId);
    }
}
