/*
 * A validated trophy collection record. DATA_CODEC decodes the data fields into Data. of()
 * combines Data with an id, a member list and an optional linked trophy, filling a missing title
 * or description with default keys. The constructor rejects nulls, copies both lists and requires
 * title and description to be valid resolved keys.
 */
package za.co.weldedor.nerolandcore.trophy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.Identifier;

/**
 * A named group of trophies. Title and description are lang keys, defaulted from the id when absent.
 */
public record TrophyCollection(
        Identifier id,
        String title,
        String description,
        Identifier icon,
        List<Identifier> members,
        String trim,
        Optional<Identifier> trophy,
        List<String> requiresMods,
        int schema) {

    /**
     * The group order differs from Data's constructor, so the lambda reorders fields; schema
     * defaults to 1 and requires_mod to an empty list, while icon, members and trim are required.
     */
    public static final Codec<Data> DATA_CODEC = RecordCodecBuilder.create(i -> i.group(
            TrophyCodecs.optionalField(TrophyCodecs.POSITIVE, "schema", 1).forGetter(Data::schema),
            TrophyCodecs.ID.fieldOf("icon").forGetter(Data::icon),
            TrophyCodecs.optionalField(TrophyCodecs.LANG_KEY_CODEC, "title").forGetter(Data::title),
            TrophyCodecs.optionalField(TrophyCodecs.LANG_KEY_CODEC, "description").forGetter(Data::description),
            TrophyCodecs.ID.listOf().fieldOf("members").forGetter(Data::members),
            TrophyCodecs.TRIM_CODEC.fieldOf("trim").forGetter(Data::trim),
            TrophyCodecs.optionalField(TrophyCodecs.ID, "trophy").forGetter(Data::trophy),
            TrophyCodecs.optionalField(TrophyCodecs.MOD_IDS, "requires_mod", List.of()).forGetter(Data::requiresMods)
    ).apply(i, (schema, icon, title, description, members, trim, trophy, requiresMods) ->
            new Data(icon, title, description, members, trim, trophy, requiresMods, schema)));

    public TrophyCollection {
        Objects.requireNonNull(id, "id");
        Objects.requireNonNull(icon, "icon");
        Objects.requireNonNull(trim, "trim");
        Objects.requireNonNull(trophy, "trophy");
        // The immutable copies keep later changes to the caller's lists out of the record and
        // reject null elements.
        members = List.copyOf(members);
        requiresMods = List.copyOf(requiresMods);
        // Resolved keys may be up to 192 characters, longer than authored keys.
        if (!TrophyCodecs.isValidResolvedKey(title) || !TrophyCodecs.isValidResolvedKey(description)) {
            throw new IllegalArgumentException("title and description must be lang keys");
        }
    }

    /**
     * Members and trophy come from the arguments, not from data's own members and trophy.
     */
    public static TrophyCollection of(Identifier id, Data data, List<Identifier> members,
                                      Optional<Identifier> trophy) {
        return new TrophyCollection(id,
                data.title().orElseGet(() -> TrophyDefinition.defaultKey("collection", id, "title")),
                data.description().orElseGet(() -> TrophyDefinition.defaultKey("collection", id, "desc")),
                data.icon(), members, data.trim(), trophy, data.requiresMods(), data.schema());
    }

    /**
     * A linear scan of the member list.
     */
    public boolean contains(Identifier member) {
        return members.contains(member);
    }

    /**
     * Holds the decoded fields before an id is attached and defaults are resolved.
     */
    public record Data(
            Identifier icon,
            Optional<String> title,
            Optional<String> description,
            List<Identifier> members,
            String trim,
            Optional<Identifier> trophy,
            List<String> requiresMods,
            int schema) {}
}
