package za.co.weldedor.nerolandcore.trophy;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

/**
 * How much a trophy means.
 *
 * <p>A closed enum rather than a datapack registry, so a definition cannot name an unknown tier.
 */
public enum TrophyTier implements StringRepresentable {
    /**
     * Rank rises with declaration order, from 10 for BRONZE to 40 for NERO.
     */
    BRONZE("bronze", 10),
    SILVER("silver", 20),
    GOLD("gold", 30),
    NERO("nero", 40);

    /**
     * Decodes by serialized name. Renaming one of these strings makes existing datapacks that use
     * it fail to decode.
     */
    public static final Codec<TrophyTier> CODEC = StringRepresentable.fromEnum(TrophyTier::values);

    private final String serializedName;
    /** Ordering rank. */
    private final int rank;

    TrophyTier(String serializedName, int rank) {
        this.serializedName = serializedName;
        this.rank = rank;
    }

    public int rank() {
        return rank;
    }

    @Override
    public String getSerializedName() {
        return serializedName;
    }
}
