package za.co.weldedor.nerolandcore.gas;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * Gases are named by id; {@link #EMPTY} is no gas.
 */
public final class NeroGases {
    public static final Identifier EMPTY = Identifier.fromNamespaceAndPath("nerolandcore", "empty");

    private NeroGases() {
    }

    public static boolean isEmpty(Identifier gas) {
        return gas == null || gas.equals(EMPTY);
    }

    /** The gas's name for a readout: {@code gas.<namespace>.<path>}, or its id where it has no translation. */
    public static Component label(Identifier gas) {
        return Component.translatableWithFallback("gas." + gas.getNamespace() + "." + gas.getPath().replace('/', '.'),
                gas.toString());
    }
}
