package za.co.weldedor.nerolandcore;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loader-independent state shared by every part of the mod.
 */
public final class WeldedorCoreCommon {
    public static final String MOD_ID = "nerolandcore";
    /** The logger the whole mod writes to; messages start with "[Weldedor Core]". */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private WeldedorCoreCommon() {
    }
}
