package za.co.weldedor.nerolandcore.map;

import net.minecraft.resources.Identifier;

import org.jetbrains.annotations.Nullable;

/**
 * The presentation of one field - what kind of quantity it is, so a viewer can
 * say what a number means and read it in a colour.
 *
 * @param id           the field's id.
 * @param titleKey     translation key for the field's name.
 * @param unitKey      translation key for the unit, or null for a
 *                     dimensionless quantity.
 * @param min          the scale's floor.
 * @param max          the scale's ceiling; must be above {@code min}.
 * @param ramp         which ramp to draw it with.
 * @param measuredOnly whether the field must be measured to be learned.
 * @param schema       content version, starting at 1.
 */
public record MapFieldInfo(
        Identifier id,
        String titleKey,
        @Nullable String unitKey,
        float min,
        float max,
        Ramp ramp,
        boolean measuredOnly,
        int schema) {

    /** Which colour ramp to draw a field with. */
    public enum Ramp {
        /** Cold to hot. */
        HEAT,
        /** A toxicity gradient. */
        TOXIC,
        /** A radiation gradient. */
        RADIATION,
        /** A resource density ramp. */
        RESOURCE,
        /** For growth and health. */
        GROWTH
    }

    public MapFieldInfo {
        // The id and ramp are checked first, because modId() and drawing depend on them.
        if (id == null || ramp == null) {
            throw new IllegalArgumentException("A map field needs an id and a ramp");
        }
        MapLabel.requireKey(titleKey, "map field title key");
        // A unit is optional; only a present key is checked.
        if (unitKey != null) MapLabel.requireKey(unitKey, "map field unit key");
        // isFinite is needed because NaN makes min >= max false and would otherwise pass. Equal
        // bounds are rejected, so the scale always has a nonzero width.
        if (!Float.isFinite(min) || !Float.isFinite(max) || min >= max) {
            throw new IllegalArgumentException(
                    "A map field needs finite min < max");
        }
        // Zero and negative schemas throw, so every field reports at least 1.
        if (schema < 1) throw new IllegalArgumentException(
                "A map field's schema starts at 1");
    }

    /** A field with no unit - a crush depth, a pH - on schema 1, not measured-only. */
    public static MapFieldInfo of(Identifier id, String titleKey, float min, float max, Ramp ramp) {
        // The unit stays null, and the shorthand still runs the full constructor checks.
        return new MapFieldInfo(id, titleKey, null, min, max, ramp, false, 1);
    }

    public String modId() { return id.getNamespace(); }

    /** Pin a value to the scale [min, max]. */
    public float clamp(float value) { return Math.max(min, Math.min(max, value)); }

    // Copies with one component changed; each goes through the canonical
    // constructor's checks.

    public MapFieldInfo withUnit(@Nullable String newUnitKey) {
        // Null clears the unit; a new key is checked by the constructor.
        return new MapFieldInfo(id, titleKey, newUnitKey, min, max, ramp, measuredOnly, schema);
    }

    public MapFieldInfo withMeasuredOnly(boolean newMeasuredOnly) {
        return new MapFieldInfo(id, titleKey, unitKey, min, max, ramp, newMeasuredOnly, schema);
    }

    public MapFieldInfo withSchema(int newSchema) {
        // A value below 1 throws in the constructor.
        return new MapFieldInfo(id, titleKey, unitKey, min, max, ramp, measuredOnly, newSchema);
    }

    @Nullable
    public String unitKey() {
        return unitKey;
    }

}
