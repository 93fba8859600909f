// Stand-in for Minecraft's FoodProperties: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.food;

/** What eating an item restores. */
public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
    /** Builds food properties; saturation is nutrition × modifier × 2. */
    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean alwaysEdible;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder saturationModifier(float modifier) {
            this.saturationModifier = modifier;
            return this;
        }

        public Builder alwaysEdible() {
            this.alwaysEdible = true;
            return this;
        }

        public FoodProperties build() {
            return new FoodProperties(nutrition, nutrition * saturationModifier * 2.0F, alwaysEdible);
        }
    }
}
