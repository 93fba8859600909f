// Stand-in for the Fabric loader's FabricLoader: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.fabricmc.loader.api;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The Fabric loader and the mods it has loaded. */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final Set<String> mods = ConcurrentHashMap.newKeySet();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String modId) {
        return mods.contains(modId);
    }

    /** The loader's part: records a loaded mod. */
    public void addMod(String modId) {
        mods.add(modId);
    }
}
