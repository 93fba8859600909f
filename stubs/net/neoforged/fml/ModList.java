// Stand-in for NeoForge's ModList: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.fml;

import java.util.Collection;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

/** The mods the loader has found; it exists once the loader has built it. */
public final class ModList {
    @Nullable private static ModList instance;

    private final Set<String> modIds;

    private ModList(Collection<String> modIds) {
        this.modIds = Set.copyOf(modIds);
    }

    /** The loader's part: records the loaded mods. */
    public static ModList build(Collection<String> modIds) {
        instance = new ModList(modIds);
        return instance;
    }

    @Nullable
    public static ModList get() {
        return instance;
    }

    public boolean isLoaded(String modId) {
        return modIds.contains(modId);
    }
}
