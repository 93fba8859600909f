/*
 * Describes the kinds of game event a Trophy Room snapshot can react to, and reads and writes them
 * with Mojang serialization codecs. The top-level CODEC reads the "type" string into a Type
 * constant, and mapCodecFor picks the matching record's MapCodec to read the remaining fields of
 * the same object. NeroEvent adds a second dispatch on an "event" field, and all four of its kinds
 * share one record. In that record, the meaning of target depends on event, and fields a kind does
 * not use hold Optional.empty() or 0.
 */
package za.co.weldedor.nerolandcore.trophy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Objects;
import java.util.Optional;

import net.minecraft.resources.Identifier;
import net.minecraft.util.StringRepresentable;

/**
 * The sum of game events a Trophy Room snapshot can react to.
 *
 * <p>Type is carried as a {@code type} discriminator.
 */
public sealed interface TrophyTrigger permits TrophyTrigger.Advancement, TrophyTrigger.NeroEvent,
    TrophyTrigger.Stat, TrophyTrigger.ItemObtained, TrophyTrigger.BlockPlaced, TrophyTrigger.DimensionVisited {

    /** The {@code type} discriminator every trigger entry must carry. */
    enum Type implements StringRepresentable {
        ADVANCEMENT("advancement"),
        NERO_EVENT("nero_event"),
        STAT("stat"),
        ITEM_OBTAINED("item_obtained"),
        BLOCK_PLACED("block_placed"),
        DIMENSION_VISITED("dimension_visited");

        /**
         * fromEnum matches input strings against getSerializedName, so "item_obtained" decodes to
         * ITEM_OBTAINED and an unknown string makes decoding fail.
         */
        public static final Codec<Type> CODEC = StringRepresentable.fromEnum(Type::values);

        /**
         * This string is the form stored in data, so renaming a constant leaves existing files
         * readable but changing this string does not.
         */
        private final String serializedName;

        Type(String serializedName) {
            this.serializedName = serializedName;
        }

        @Override
        public String getSerializedName() {
            return serializedName;
        }
    }

    /** The dispatch codec for all trigger types, keyed by {@code type}. */
    Codec<TrophyTrigger> CODEC = Type.CODEC.dispatch("type", TrophyTrigger::type, TrophyTrigger::mapCodecFor);

    /**
     * Each record returns one fixed constant, and encoding uses it both to write "type" and to
     * choose the map codec; returning another record's constant would encode the fields under the
     * wrong schema.
     */
    Type type();

    /**
     * The switch covers every constant of the enum, so adding a Type without a case here fails to
     * compile. For example, {"type":"dimension_visited","dimension":"minecraft:the_nether"}
     * reaches DimensionVisited.MAP_CODEC.
     */
    private static MapCodec<? extends TrophyTrigger> mapCodecFor(Type type) {
        return switch (type) {
            case ADVANCEMENT -> Advancement.MAP_CODEC;
            case NERO_EVENT -> NeroEvent.MAP_CODEC;
            case STAT -> Stat.MAP_CODEC;
            case ITEM_OBTAINED -> ItemObtained.MAP_CODEC;
            case BLOCK_PLACED -> BlockPlaced.MAP_CODEC;
            case DIMENSION_VISITED -> DimensionVisited.MAP_CODEC;
        };
    }

    /**
     * A vanilla advancement earned by this player.
     */
    record Advancement(Identifier advancement) implements TrophyTrigger {
        public static final MapCodec<Advancement> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TrophyCodecs.ID.fieldOf("advancement").forGetter(Advancement::advancement)
        ).apply(instance, Advancement::new));

        /**
         * The codec always supplies the id, so this null check matters for code that builds the
         * record directly.
         */
        public Advancement {
            Objects.requireNonNull(advancement, "advancement");
        }

        @Override
        public Type type() {
            return Type.ADVANCEMENT;
        }
    }

    /**
     * A Nero Core social event: a gate unlocked, a material milestone, a reputation
     * milestone, or a currency balance.
     *
     * <p>The event kind is a field, dispatched through its own {@code event} discriminator.
     */
    record NeroEvent(Kind event, Identifier target, Optional<Identifier> material, int atLeast) implements TrophyTrigger {
        /** WeldedorCore's built-in currency id; the {@code currency} kind defaults to it. */
        public static final Identifier DEFAULT_CURRENCY = Identifier.fromNamespaceAndPath("nerolandcore", "credits");

        /**
         * Selects which of the four codecs below reads the rest of a nero_event entry, and so what
         * target means.
         */
        public enum Kind implements StringRepresentable {
            GATE("gate"),
            MATERIAL_MILESTONE("material_milestone"),
            REPUTATION("reputation"),
            CURRENCY("currency");

            public static final Codec<Kind> CODEC = StringRepresentable.fromEnum(Kind::values);

            private final String serializedName;

            Kind(String serializedName) {
                this.serializedName = serializedName;
            }

            @Override
            public String getSerializedName() {
                return serializedName;
            }
        }

        /**
         * The entry holds only the "gate" field, mapped through ofGate on decode and through
         * target on encode. Material and atLeast are never written, so a gate event comes back
         * with an empty material and 0.
         */
        private static final MapCodec<NeroEvent> GATE_CODEC = TrophyCodecs.ID.fieldOf("gate")
            .xmap(NeroEvent::ofGate, NeroEvent::target);

        /**
         * "material" may be absent, in which case material stays empty; the milestone id is stored
         * in target.
         */
        private static final MapCodec<NeroEvent> MILESTONE_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TrophyCodecs.ID.fieldOf("milestone").forGetter(NeroEvent::target),
            TrophyCodecs.optionalField(TrophyCodecs.ID, "material").forGetter(NeroEvent::material)
        ).apply(instance, NeroEvent::ofMaterialMilestone));

        /**
         * at_least here goes through ANY_INT, while the currency and stat thresholds go through
         * POSITIVE, so the two kinds take their numbers through different codecs.
         */
        private static final MapCodec<NeroEvent> REPUTATION_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TrophyCodecs.ID.fieldOf("faction").forGetter(NeroEvent::target),
            TrophyCodecs.ANY_INT.fieldOf("at_least").forGetter(NeroEvent::atLeast)
        ).apply(instance, NeroEvent::ofReputation));

        /**
         * When "currency" is missing the id falls back to DEFAULT_CURRENCY, so
         * {"event":"currency","at_least":500} decodes to target nerolandcore:credits with atLeast
         * 500.
         */
        private static final MapCodec<NeroEvent> CURRENCY_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TrophyCodecs.optionalField(TrophyCodecs.ID, "currency", DEFAULT_CURRENCY).forGetter(NeroEvent::target),
            TrophyCodecs.POSITIVE.fieldOf("at_least").forGetter(NeroEvent::atLeast)
        ).apply(instance, NeroEvent::ofCurrency));

        /**
         * dispatchMap reads "event" from the same object that holds "type", so one flat entry
         * looks like {"type":"nero_event","event":"reputation","faction":"...","at_least":10}.
         */
        public static final MapCodec<NeroEvent> MAP_CODEC = Kind.CODEC.dispatchMap("event", NeroEvent::event, NeroEvent::codecFor);

        /**
         * material must be Optional.empty() rather than null, while atLeast is left unchecked
         * here, so a direct call can pass any int.
         */
        public NeroEvent {
            Objects.requireNonNull(event, "event");
            Objects.requireNonNull(target, "target");
            Objects.requireNonNull(material, "material");
        }

        /**
         * Each factory fixes the kind and fills the fields that kind does not use, and the codecs
         * above call these factories when decoding.
         */
        public static NeroEvent ofGate(Identifier gate) {
            return new NeroEvent(Kind.GATE, gate, Optional.empty(), 0);
        }

        public static NeroEvent ofMaterialMilestone(Identifier milestone, Optional<Identifier> material) {
            return new NeroEvent(Kind.MATERIAL_MILESTONE, milestone, material, 0);
        }

        public static NeroEvent ofReputation(Identifier faction, int atLeast) {
            return new NeroEvent(Kind.REPUTATION, faction, Optional.empty(), atLeast);
        }

        public static NeroEvent ofCurrency(Identifier currency, int atLeast) {
            return new NeroEvent(Kind.CURRENCY, currency, Optional.empty(), atLeast);
        }

        /** The gate id when this is a {@link Kind#GATE} event, otherwise empty. */
        public Optional<Identifier> gate() {
            // Together with the three accessors below, this returns target only for the matching
            // kind, so a reputation event's gate() is empty even though target is set.
            return event == Kind.GATE ? Optional.of(target) : Optional.empty();
        }

        /** The milestone id when this is a {@link Kind#MATERIAL_MILESTONE} event, otherwise empty. */
        public Optional<Identifier> milestone() {
            return event == Kind.MATERIAL_MILESTONE ? Optional.of(target) : Optional.empty();
        }

        /** The faction id when this is a {@link Kind#REPUTATION} event, otherwise empty. */
        public Optional<Identifier> faction() {
            return event == Kind.REPUTATION ? Optional.of(target) : Optional.empty();
        }

        /** The currency id when this is a {@link Kind#CURRENCY} event, otherwise empty. */
        public Optional<Identifier> currency() {
            return event == Kind.CURRENCY ? Optional.of(target) : Optional.empty();
        }

        /**
         * This mirrors mapCodecFor one level down, and a new Kind without a case here fails to
         * compile.
         */
        private static MapCodec<NeroEvent> codecFor(Kind kind) {
            return switch (kind) {
                case GATE -> GATE_CODEC;
                case MATERIAL_MILESTONE -> MILESTONE_CODEC;
                case REPUTATION -> REPUTATION_CODEC;
                case CURRENCY -> CURRENCY_CODEC;
            };
        }

        @Override
        public Type type() {
            return Type.NERO_EVENT;
        }
    }

    /**
     * A vanilla statistic at a threshold; the {@code stat_type} defaults to
     * {@code minecraft:custom}.
     */
    record Stat(Identifier statType, Identifier stat, int atLeast) implements TrophyTrigger {
        /**
         * withDefaultNamespace yields minecraft:custom, the id used when "stat_type" is absent.
         */
        public static final Identifier DEFAULT_STAT_TYPE = Identifier.withDefaultNamespace("custom");

        /**
         * {"type":"stat","stat":"minecraft:jump","at_least":100} decodes to Stat(minecraft:custom,
         * minecraft:jump, 100).
         */
        public static final MapCodec<Stat> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TrophyCodecs.optionalField(TrophyCodecs.ID, "stat_type", DEFAULT_STAT_TYPE).forGetter(Stat::statType),
            TrophyCodecs.ID.fieldOf("stat").forGetter(Stat::stat),
            TrophyCodecs.POSITIVE.fieldOf("at_least").forGetter(Stat::atLeast)
        ).apply(instance, Stat::new));

        /**
         * Only the ids are checked here; atLeast passes through POSITIVE when decoding but is not
         * checked on direct construction.
         */
        public Stat {
            Objects.requireNonNull(statType, "statType");
            Objects.requireNonNull(stat, "stat");
        }

        @Override
        public Type type() {
            return Type.STAT;
        }
    }

    /**
     * An item obtained, optionally in a given count (defaults to 1).
     */
    record ItemObtained(Identifier item, int count) implements TrophyTrigger {
        /**
         * When "count" is absent it falls back to 1, so
         * {"type":"item_obtained","item":"minecraft:diamond"} gives count 1.
         */
        public static final MapCodec<ItemObtained> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TrophyCodecs.ID.fieldOf("item").forGetter(ItemObtained::item),
            TrophyCodecs.optionalField(TrophyCodecs.POSITIVE, "count", 1).forGetter(ItemObtained::count)
        ).apply(instance, ItemObtained::new));

        /**
         * count is not checked here, so only decoded values pass through POSITIVE.
         */
        public ItemObtained {
            Objects.requireNonNull(item, "item");
        }

        @Override
        public Type type() {
            return Type.ITEM_OBTAINED;
        }
    }

    /**
     * A block placed, optionally a given number of times (defaults to 1).
     */
    record BlockPlaced(Identifier block, int count) implements TrophyTrigger {
        /**
         * This follows the same pattern as ItemObtained: "block" is required and "count" falls
         * back to 1.
         */
        public static final MapCodec<BlockPlaced> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TrophyCodecs.ID.fieldOf("block").forGetter(BlockPlaced::block),
            TrophyCodecs.optionalField(TrophyCodecs.POSITIVE, "count", 1).forGetter(BlockPlaced::count)
        ).apply(instance, BlockPlaced::new));

        public BlockPlaced {
            Objects.requireNonNull(block, "block");
        }

        @Override
        public Type type() {
            return Type.BLOCK_PLACED;
        }
    }

    /**
     * A dimension entered.
     */
    record DimensionVisited(Identifier dimension) implements TrophyTrigger {
        /**
         * The single required "dimension" field is read as an id, and no default applies.
         */
        public static final MapCodec<DimensionVisited> MAP_CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
            TrophyCodecs.ID.fieldOf("dimension").forGetter(DimensionVisited::dimension)
        ).apply(instance, DimensionVisited::new));

        public DimensionVisited {
            Objects.requireNonNull(dimension, "dimension");
        }

        @Override
        public Type type() {
            return Type.DIMENSION_VISITED;
        }
    }
}
