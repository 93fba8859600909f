package za.co.weldedor.nerolandcore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import za.co.weldedor.nerolandcore.config.CoreConfig;
import za.co.weldedor.nerolandcore.demo.CoreDemoModule;
import za.co.weldedor.nerolandcore.demo.DemoRegistry;
import za.co.weldedor.nerolandcore.ore.CoreOres;
import za.co.weldedor.nerolandcore.registry.ModBlockEntities;
import za.co.weldedor.nerolandcore.registry.ModMenuTypes;

/**
 * Loader-independent state shared by every part of the mod.
 */
public final class WeldedorCoreCommon {
    public static final String MOD_ID = "nerolandcore";
    /** The logger the whole mod writes to; messages start with "[Weldedor Core]". */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private WeldedorCoreCommon() {
    }

    /** Reads the settings and loads the content classes, so that their registrations happen. */
    public static void init() {
        CoreConfig.load(CoreConfig.FILE);
        CoreOres.init();
        ModBlockEntities.init();
        ModMenuTypes.init();
        DemoRegistry.register(new CoreDemoModule());
    }
}
