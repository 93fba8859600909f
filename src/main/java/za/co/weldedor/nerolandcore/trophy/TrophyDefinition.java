package za.co.weldedor.nerolandcore.trophy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/**
 * One trophy as written in a datapack: {@code data/<ns>/weldedor_trophies/<path>.json}.
 *
 * <p>Authors supply a partial {@link Data}; defaults are filled in when it is turned into a
 * {@link TrophyDefinition}.
 *
 * <p>A trophy with no {@link #trigger() trigger} is never evaluated automatically; it is only
 * granted by an explicit award call.
 */
public record TrophyDefinition(
        Identifier id,
        Identifier icon,
        TrophyTier tier,
        Optional<TrophyTrigger> trigger,
        boolean hidden,
        String title,
        String description,
        /** Mods that must be installed for this trophy to exist at all. */
        List<String> requiresMods,
        /** Book shelf the trophy sits on. Absent: first required mod, else its namespace. */
        Optional<String> category,
        Optional<TrophyReward> reward,
        int order,
        int schema) {

    /** Newest schema this reader understands. */
    public static final int SCHEMA = 1;

    /**
     * Field order here fixes the lambda's parameter order, which puts schema first, unlike Data,
     * so the lambda reorders into Data's component order. Absent keys default to: schema SCHEMA,
     * hidden false, requires_mod empty, order 0; title, description, trigger, category and reward
     * stay empty. The JSON key is the singular "requires_mod".
     */
    public static final Codec<Data> DATA_CODEC = RecordCodecBuilder.create(i -> i.group(
            TrophyCodecs.optionalField(TrophyCodecs.POSITIVE, "schema", SCHEMA).forGetter(Data::schema),
            TrophyCodecs.ID.fieldOf("icon").forGetter(Data::icon),
            TrophyTier.CODEC.fieldOf("tier").forGetter(Data::tier),
            TrophyCodecs.optionalField(TrophyTrigger.CODEC, "trigger").forGetter(Data::trigger),
            TrophyCodecs.optionalField(Codec.BOOL, "hidden", false).forGetter(Data::hidden),
            TrophyCodecs.optionalField(TrophyCodecs.LANG_KEY_CODEC, "title").forGetter(Data::title),
            TrophyCodecs.optionalField(TrophyCodecs.LANG_KEY_CODEC, "description").forGetter(Data::description),
            TrophyCodecs.optionalField(TrophyCodecs.MOD_IDS, "requires_mod", List.of()).forGetter(Data::requiresMods),
            TrophyCodecs.optionalField(TrophyCodecs.MOD_ID, "category").forGetter(Data::category),
            TrophyCodecs.optionalField(TrophyReward.CODEC, "reward").forGetter(Data::reward),
            TrophyCodecs.optionalField(TrophyCodecs.ANY_INT, "order", 0).forGetter(Data::order)
    ).apply(i, (schema, icon, tier, trigger, hidden, title, description, mods, category, reward, order) ->
            new Data(icon, tier, trigger, hidden, title, description, mods, category, reward, order, schema)));

    /** The pre-resolution document, as written in JSON. */
    public record Data(
            Identifier icon, TrophyTier tier, Optional<TrophyTrigger> trigger, boolean hidden,
            Optional<String> title, Optional<String> description, List<String> requiresMods,
            Optional<String> category, Optional<TrophyReward> reward, int order, int schema) {
    }

    /**
     * Every definition holds concrete lang keys for title and description, which is why of()
     * derives them before construction.
     */
    public TrophyDefinition {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(icon, "icon");
        Objects.requireNonNull(tier, "tier");
        Objects.requireNonNull(trigger, "trigger");
        Objects.requireNonNull(category, "category");
        Objects.requireNonNull(reward, "reward");
        // Immutable copy, so later changes to the caller's list do not leak in. List.copyOf throws
        // NullPointerException on a null list or a null element.
        requiresMods = List.copyOf(requiresMods);
        if (!TrophyCodecs.isValidResolvedKey(title) || !TrophyCodecs.isValidResolvedKey(description)) {
            throw new IllegalArgumentException("title and description must be lang keys");
        }
    }

    /**
     * Resolve an id plus a parsed document into an immutable definition, deriving a lang key
     * for whichever text the file omitted.
     */
    public static TrophyDefinition of(Identifier id, Data data) {
        // An IllegalArgumentException from the constructor propagates; the loader reports it as a
        // malformed file.
        return new TrophyDefinition(
                id,
                data.icon(),
                data.tier(),
                data.trigger(),
                data.hidden(),
                data.title().orElseGet(() -> defaultKey("trophy", id, "title")),
                data.description().orElseGet(() -> defaultKey("trophy", id, "desc")),
                data.requiresMods(),
                data.category(),
                data.reward(),
                data.order(),
                data.schema());
    }

    /** The resolved definition as data, so it can be re-encoded. */
    public Data toData() {
        // Title and description become present, so re-encoding writes the derived keys explicitly,
        // except one too long to be authored, which is left out and derived again on decoding.
        // Decoding that output gives back the same definition.
        return new Data(icon, tier, trigger, hidden, Optional.of(title).filter(TrophyCodecs::isValidLangKey),
                Optional.of(description).filter(TrophyCodecs::isValidLangKey),
                requiresMods, category, reward, order, schema);
    }

    /** True when no trigger exists and only an explicit award call grants it. */
    public boolean awardOnly() {
        return trigger.isEmpty();
    }

    /** The category the book files this trophy under, after every fallback has been applied. */
    public String bookCategory() {
        // Example: no category and requires_mod ["create", "jei"] gives "create"; no category and
        // no mods gives the id's namespace.
        return category.orElseGet(() -> requiresMods.isEmpty() ? id.getNamespace() : requiresMods.getFirst());
    }

    /**
     * The derived lang key for a piece of text the author left out:
     * {@code <prefix>.<namespace>.<path>.<suffix>}.
     */
    static String defaultKey(String prefix, Identifier id, String suffix) {
        // Example: id weldedor:deaths/bed with suffix "title" gives
        // "trophy.weldedor.deaths.bed.title". Slashes become dots, so the key has no path
        // separators.
        return prefix + "." + id.getNamespace() + "." + id.getPath().replace('/', '.') + "." + suffix;
    }
}
