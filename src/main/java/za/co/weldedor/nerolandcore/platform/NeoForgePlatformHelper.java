/*
 * Answers whether a mod is loaded by asking NeoForge's mod list; Services uses it when that list
 * exists.
 */
package za.co.weldedor.nerolandcore.platform;

import net.neoforged.fml.ModList;

/** The platform services on NeoForge. */
final class NeoForgePlatformHelper implements PlatformHelper {
    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }
}
