package za.co.weldedor.nerolandcore.demo;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/**
 * A mod's contribution to the demo world: its tile in the picker and the plot it builds.
 */
public interface DemoModule {
    /** The owning mod's id; one module per mod id. */
    String modId();

    /** The name shown in the picker. */
    Component displayName();

    /** The icon shown beside the module in the picker. */
    Identifier icon();

    /** Position in the picker and in the plot row; ties break by mod id. */
    default int sortOrder() {
        // Modules that keep the default come after lower values such as the core module's 0.
        return 1000;
    }

    /**
     * Other mods that must be loaded for this module to be offered. At most
     * {@code DemoRegistry.MAX_REQUIRED_MODS}.
     */
    default List<String> requiredMods() {
        // Registration drops duplicates and the module's own mod id, then enforces the limit.
        return List.of();
    }

    /** The plot this module claims. */
    DemoFootprint footprint();

    /** Short guide lines for the plot, at most {@link DemoBuildContext#MAX_GUIDE_LINES} are shown. */
    default List<Component> guide() {
        // More than six lines are dropped when the guide is placed.
        return List.of();
    }

    /** Builds the module's plot. */
    void build(DemoBuildContext ctx);
}
