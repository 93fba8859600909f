// Stand-in for Minecraft's Consumable: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.consume_effects.ConsumeEffect;

/** How an item is consumed and what consuming it does. */
public record Consumable(float consumeSeconds, List<ConsumeEffect> onConsumeEffects) {
    public static Builder builder() {
        return new Builder();
    }

    /** Builds a consumable. */
    public static class Builder {
        private float consumeSeconds = 1.6F;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float seconds) {
            this.consumeSeconds = seconds;
            return this;
        }

        public Builder onConsume(ConsumeEffect effect) {
            effects.add(effect);
            return this;
        }

        public Consumable build() {
            return new Consumable(consumeSeconds, List.copyOf(effects));
        }
    }
}
