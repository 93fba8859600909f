// Stand-in for Minecraft's StateDefinition: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.world.level.block.state.properties.Property;

/** The properties a block's states have. */
public final class StateDefinition {
    private StateDefinition() {}

    /** Collects a block's properties. */
    public static final class Builder<O, S> {
        final Set<Property<?>> properties = new LinkedHashSet<>();

        public Set<Property<?>> properties() {
            return properties;
        }

        public Builder<O, S> add(Property<?>... added) {
            properties.addAll(Set.of(added));
            return this;
        }
    }
}
