/*
 * Validating codecs shared by the trophy records. Identifiers are capped in length, and strings
 * are checked against regexes on both decode and encode, so invalid values fail in either
 * direction. A mod-id field takes one id or a list of one to eight ids. The integer codecs accept
 * any whole number inside their bounds, whatever numeric type the input uses.
 */
package za.co.weldedor.nerolandcore.trophy;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Optional;
import java.util.regex.Pattern;

import net.minecraft.resources.Identifier;

import za.co.weldedor.nerolandcore.event.SourceIds;

/**
 * Shared codecs and validation for the trophy data.
 */
final class TrophyCodecs {
    /** Longest accepted identifier, in characters. */
    static final int MAX_ID_LENGTH = 128;
    /**
     * Authored lang keys stop at 128 characters; resolved keys may reach 192, as defaults are
     * built from several parts.
     */
    static final Pattern LANG_KEY = Pattern.compile("[a-z0-9_.-]{1,128}");
    /**
     * Trim ids are 1 to 32 lowercase letters, digits or underscores.
     */
    static final Pattern TRIM = Pattern.compile("[a-z0-9_]{1,32}");

    /**
     * checkId runs on decode and encode alike.
     */
    static final Codec<Identifier> ID = Identifier.CODEC.flatXmap(TrophyCodecs::checkId, TrophyCodecs::checkId);
    static final Codec<String> LANG_KEY_CODEC = pattern(LANG_KEY, "a lang key");
    static final Codec<String> MOD_ID = pattern(SourceIds.SOURCE_MOD_ID, "a mod id");
    static final Codec<String> TRIM_CODEC = pattern(TRIM, "a trim id");
    /**
     * The error text in checkModList spells out this same limit of 8.
     */
    static final int MAX_REQUIRED_MODS = 8;
    /** A single mod id or a list of them; a one-element list encodes back as a single id. */
    static final Codec<List<String>> MOD_IDS =
            Codec.either(MOD_ID, MOD_ID.listOf())
                    .flatXmap(either -> checkModList(either.map(List::of, list -> list)),
                            list -> checkModList(list).map(ok -> ok.size() == 1
                                    ? Either.<String, List<String>>left(ok.get(0))
                                    : Either.<String, List<String>>right(ok)));

    static final Codec<Integer> POSITIVE = boundedInt(1, Integer.MAX_VALUE);
    /**
     * Fractions are still rejected across the full int range.
     */
    static final Codec<Integer> ANY_INT = boundedInt(Integer.MIN_VALUE, Integer.MAX_VALUE);

    private TrophyCodecs() {}

    static <A> MapCodec<Optional<A>> optionalField(Codec<A> codec, String name) {
        return codec.optionalFieldOf(name);
    }

    static <A> MapCodec<A> optionalField(Codec<A> codec, String name, A defaultValue) {
        return codec.optionalFieldOf(name, defaultValue);
    }

    static boolean isValidLangKey(String key) {
        return LANG_KEY.matcher(key).matches();
    }

    /**
     * Applied to the final title and description of a collection.
     */
    static boolean isValidResolvedKey(String key) {
        return RESOLVED_KEY.matcher(key).matches();
    }

    /** A resolved key, possibly defaulted from namespace, path and role, is at most 192 characters. */
    private static final Pattern RESOLVED_KEY = Pattern.compile("[a-z0-9_.-]{1,192}");

    /**
     * For example, "a" decodes to [a], ["a","b"] stays a two-element list, and an empty list or
     * nine ids fail; List.copyOf also rejects null entries.
     */
    private static DataResult<List<String>> checkModList(List<String> mods) {
        return !mods.isEmpty() && mods.size() <= MAX_REQUIRED_MODS
                ? DataResult.success(List.copyOf(mods))
                : DataResult.error(() -> "requires_mod must list 1 to 8 mods");
    }

    /** Rejects identifiers longer than {@link #MAX_ID_LENGTH} characters. */
    private static DataResult<Identifier> checkId(Identifier id) {
        // Length counts the full namespace:path string, so "minecraft:" (10) plus a 119-character
        // path gives 129 and is rejected.
        return id.toString().length() <= MAX_ID_LENGTH
                ? DataResult.success(id)
                : DataResult.error(() -> "Identifier longer than " + MAX_ID_LENGTH + " characters");
    }

    private static Codec<String> pattern(Pattern pattern, String what) {
        return Codec.STRING.flatXmap(value -> check(pattern, what, value),
                value -> check(pattern, what, value));
    }

    private static DataResult<String> check(Pattern pattern, String what, String value) {
        return pattern.matcher(value).matches()
                ? DataResult.success(value)
                : DataResult.error(() -> "Expected " + what + " matching " + pattern.pattern());
    }

    /** Accepts any number that is a whole value within [min, max]. */
    static Codec<Integer> boundedInt(long min, long max) {
        return new Codec<>() {
            @Override
            public <T> DataResult<Pair<Integer, T>> decode(DynamicOps<T> ops, T input) {
                return ops.getNumberValue(input).flatMap(number -> {
                    // For example, 3.0 decodes as 3 and 2.5 fails; NaN fails the rint comparison
                    // and infinities fail the bounds.
                    double value = number.doubleValue();
                    if (value != Math.rint(value) || value < min || value > max) {
                        return DataResult.error(() -> "Expected a whole number in [" + min + ", " + max + "]");
                    }
                    // Both uses here keep min and max within int range, so the cast cannot wrap;
                    // the input is used up whole, leaving an empty remainder.
                    return DataResult.success(Pair.of((int) value, ops.empty()));
                });
            }

            @Override
            public <T> DataResult<T> encode(Integer value, DynamicOps<T> ops, T prefix) {
                // Encoding writes the int as it is, with no range check.
                return ops.mergeToPrimitive(prefix, ops.createInt(value));
            }

            @Override
            public String toString() {
                return "TrophyInt[" + min + ", " + max + "]";
            }
        };
    }
}
