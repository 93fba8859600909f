/*
 * Carries a trophy's coin payout, read from the "coins" field; the constructor rejects amounts
 * outside 0 to MAX_COINS, so every instance holds a value in that range.
 */
package za.co.weldedor.nerolandcore.trophy;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * What a trophy pays out beyond its record: economy coins.
 */
public record TrophyReward(int coins) {

    /** Per-trophy ceiling. */
    public static final int MAX_COINS = 10_000;

    public static final Codec<TrophyReward> CODEC = RecordCodecBuilder.create(i -> i.group(
            TrophyCodecs.boundedInt(0, MAX_COINS).fieldOf("coins").forGetter(TrophyReward::coins)
    ).apply(i, TrophyReward::new));

    public TrophyReward {
        // Both ends are inclusive: 0 and 10000 pass, while -1 or 10001 throw.
        if (coins < 0 || coins > MAX_COINS) {
            throw new IllegalArgumentException("coins out of range");
        }
    }
}
