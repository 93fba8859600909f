// Stand-in for NeoForge's FMLEnvironment: a plain stand-in for this project's tests and launchers, not the real loader class.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

/** What the loader knows about the running game. */
public final class FMLEnvironment {
    private static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {}

    public static Dist getDist() {
        return dist;
    }

    /** The loader's part: the side it launched. */
    public static void setDist(Dist side) {
        dist = side;
    }
}
