package za.co.weldedor.nerolandcore.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.LongSupplier;

import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

import org.jetbrains.annotations.ApiStatus;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;
import za.co.weldedor.nerolandcore.config.CoreConfig;

/**
 * The erasure tombstone list: which former owners have had their mod data
 * wiped, and which entities are therefore eligible to be released when they
 * next load.
 *
 * Owners are remembered as a salted hash, never a raw UUID. The salt is
 * generated when the first owner is marked and dropped again as soon as the
 * last hashed tombstone is gone.
 *
 * Kept in the overworld's data storage. Owner tombstones expire via
 * {@link RetentionSchedule}.
 */
public final class ErasureTombstones extends SavedData {
    public static final Identifier ID = Identifier.fromNamespaceAndPath("nerolandcore", "erasure_tombstones");

    public static final SavedDataType<ErasureTombstones> TYPE = SavedDataCompat.type(ID, ErasureTombstones::new, codec());

    /** The floor for owner-hash lifetime, in days. */
    public static final int MIN_OWNER_DAYS = 365;

    /** Cap on entries in each tombstone map; the oldest are dropped beyond it. */
    public static final int MAX_TOMBSTONES = 65536;

    private static final long MILLIS_PER_DAY = 86_400_000L;

    /** Injectable clock so expiry is testable. */
    static LongSupplier clock = System::currentTimeMillis;

    /** Empty when no hashed tombstones exist. */
    private String salt = "";
    /** Salted owner hash → last mark time. */
    private final Map<String, Long> owners = new LinkedHashMap<>();
    /** Entity UUID → last mark time. */
    private final Map<UUID, Long> entities = new LinkedHashMap<>();
    /** Tombstones lost to the cap since the last {@link #reportDroppedAtCap}. */
    private int droppedAtCap;

    public static ErasureTombstones get(MinecraftServer server) {
        // Every lookup also logs and clears any cap losses counted so far, including those counted
        // while the file was loaded.
        var store = SavedDataRecovery.get(server.overworld(), TYPE, ErasureTombstones::new,
                ID.toString());
        store.reportDroppedAtCap();
        return store;
    }

    /** The effective owner-hash lifetime: the retention window, floored at a year. */
    public static int ownerLifetimeDays(int retentionDays) {
        // For example, 30 gives 365, 400 gives 400, and 0 or a negative value gives 365.
        return Math.max(retentionDays, MIN_OWNER_DAYS);
    }

    /** True when the owner has a tombstone that is still within its lifetime. */
    public boolean isOwnerErased(UUID owner) {
        // With no salt there are no owner hashes, so hashing would be wasted work.
        if (owner == null || salt.isEmpty()) {
            return false;
        }
        var at = owners.get(hash(salt, owner));
        // An owner is erased when marked at or after now minus the lifetime. The config is re-read
        // on every call.
        return at != null && at >= threshold(ownerLifetimeDays(CoreConfig.DATA_RETENTION_DAYS.get()));
    }

    public boolean isEntityMarked(UUID entity) {
        return entity != null && entities.containsKey(entity);
    }

    /** True when an entity should be cut loose on its next load. */
    public boolean shouldRelease(UUID owner, UUID entity) {
        return isEntityMarked(entity) || isOwnerErased(owner);
    }

    public int count() {
        return owners.size() + entities.size();
    }

    public void markEntity(UUID entity) {
        if (entity == null) {
            return;
        }
        // Re-marking an entity refreshes its time and moves it to the newest end.
        droppedAtCap += addBounded(entities, entity, clock.getAsLong());
        setDirty();
    }

    public void entityFreed(UUID entity) {
        if (entity != null && entities.remove(entity) != null) {
            setDirty();
        }
    }

    /**
     * The owner is back: their owner-hash tombstone is removed so their
     * entities are no longer released.
     */
    public void ownerReturned(UUID owner) {
        if (owner == null || salt.isEmpty()) {
            return;
        }
        // Removing the last owner hash also drops the salt, so the next markOwner starts with a
        // fresh salt.
        if (owners.remove(hash(salt, owner)) != null) {
            dropSaltIfUnused();
            setDirty();
        }
    }

    /** Writes a backup of this store immediately. */
    public void backupNow(MinecraftServer server) {
        SavedDataRecovery.backupNow(server.overworld(), TYPE, this, ID.toString());
    }

    @ApiStatus.Internal
    public void markOwner(UUID owner) {
        if (owner == null) {
            return;
        }
        if (salt.isEmpty()) {
            // The salt is created lazily, only when the first owner is marked.
            salt = newSalt();
        }
        droppedAtCap += addBounded(owners, hash(salt, owner), clock.getAsLong());
        setDirty();
    }

    /**
     * Drop owner tombstones older than the lifetime and delete the salt when
     * none remain. Entities never expire here.
     */
    @ApiStatus.Internal
    public int pruneExpiredOwners(int days) {
        // A non-positive lifetime prunes nothing and returns before the salt check.
        if (days <= 0) {
            return 0;
        }
        long threshold = threshold(days);
        int before = owners.size();
        // Only entries strictly older than the threshold are removed. This matches the >= in
        // isOwnerErased, so an entry exactly at the threshold is kept.
        owners.values().removeIf(at -> at < threshold);
        int dropped = before - owners.size();
        if (dropped > 0) {
            setDirty();
        }
        // This runs even when nothing was pruned, so a salt left with no owners is still cleared.
        dropSaltIfUnused();
        return dropped;
    }

    /** Logs and resets the count of tombstones lost to the cap. */
    void reportDroppedAtCap() {
        if (droppedAtCap > 0) {
            // The count is reset before logging, so each loss is reported once.
            int dropped = droppedAtCap;
            droppedAtCap = 0;
            WeldedorCoreCommon.LOGGER.warn(
                    "[Weldedor Core] {} erasure tombstone(s) dropped at the {} cap; entities "
                            + "they covered will not be released when they next load.",
                    dropped, MAX_TOMBSTONES);
        }
    }

    int droppedAtCap() {
        return droppedAtCap;
    }

    boolean hasSalt() {
        return !salt.isEmpty();
    }

    private static long threshold(int days) {
        // MILLIS_PER_DAY is a long, so the product is computed in long with no int overflow. For
        // example, 365 days gives 31,536,000,000 ms.
        return clock.getAsLong() - days * MILLIS_PER_DAY;
    }

    /** Salted SHA-256, truncated to 128 bits. */
    static String hash(String salt, UUID owner) {
        try {
            var digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt.getBytes(StandardCharsets.UTF_8));
            digest.update(owner.toString().getBytes(StandardCharsets.UTF_8));
            // Only the first 16 of the 32 digest bytes are kept, giving 32 hex chars. The input is
            // the salt followed by the UUID's canonical string; changing either order or encoding
            // orphans every stored hash.
            return HexFormat.of().formatHex(digest.digest(), 0, 16);
        } catch (NoSuchAlgorithmException impossible) {
            // SHA-256 is mandated by the JVM spec; this cannot happen.
            throw new IllegalStateException("SHA-256 is a required JVM algorithm", impossible);
        }
    }

    private static String newSalt() {
        var bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        // 16 random bytes become 32 hex chars, so a fresh salt is never empty.
        return HexFormat.of().formatHex(bytes);
    }

    /**
     * Refreshes recency instead of ignoring duplicates, then drops the oldest
     * entries beyond the cap and returns how many were dropped.
     */
    static <T> int addBounded(Map<T, Long> tombstones, T value, long at) {
        // A plain put on an existing key keeps its old position. Removing first moves the key to
        // the end, so iteration runs from the oldest mark to the newest.
        tombstones.remove(value);
        tombstones.put(value, at);
        int dropped = 0;
        Iterator<T> oldest = tombstones.keySet().iterator();
        // Eviction drops from the head, oldest first. At 65,537 entries exactly one is dropped.
        while (tombstones.size() > MAX_TOMBSTONES && oldest.hasNext()) {
            oldest.next();
            oldest.remove();
            dropped++;
        }
        return dropped;
    }

    private void dropSaltIfUnused() {
        if (owners.isEmpty() && !salt.isEmpty()) {
            salt = "";
            setDirty();
        }
    }

    // ------------------------------------------------------------ persistence

    private record Row(String id, long at) {
        /**
         * A missing time reads as 0, and fromRows replaces it with the load time.
         */
        static final Codec<Row> CODEC = RecordCodecBuilder.create(inst -> inst.group(
                Codec.STRING.fieldOf("id").forGetter(Row::id),
                Codec.LONG.optionalFieldOf("at", 0L).forGetter(Row::at)
        ).apply(inst, Row::new));
    }

    private static Codec<ErasureTombstones> codec() {
        return RecordCodecBuilder.create(inst -> inst.group(
                Codec.STRING.optionalFieldOf("salt", "").forGetter(store -> store.salt),
                Row.CODEC.listOf().optionalFieldOf("owners", List.of())
                        .forGetter(store -> rows(store.owners, id -> id)),
                Row.CODEC.listOf().optionalFieldOf("entities", List.of())
                        .forGetter(store -> rows(store.entities, UUID::toString))
        ).apply(inst, ErasureTombstones::fromRows));
    }

    static Codec<ErasureTombstones> storeCodec() {
        return codec();
    }

    private static <T> List<Row> rows(Map<T, Long> tombstones, Function<T, String> id) {
        var out = new ArrayList<Row>(tombstones.size());
        tombstones.forEach((key, at) -> out.add(new Row(id.apply(key), at)));
        return out;
    }

    private static ErasureTombstones fromRows(String salt, List<Row> owners, List<Row> entities) {
        var store = new ErasureTombstones();
        long now = clock.getAsLong();
        // Owner rows without a salt are discarded because their hashes can never be matched.
        if (!salt.isEmpty()) {
            store.salt = salt;
            for (var row : owners) {
                store.droppedAtCap += addBounded(store.owners, row.id(),
                        row.at() > 0 ? row.at() : now);
            }
        }
        for (var row : entities) {
            try {
                // A row whose id is not a valid UUID is skipped and the rest still load.
                store.droppedAtCap += addBounded(store.entities, UUID.fromString(row.id()),
                        row.at() > 0 ? row.at() : now);
            } catch (IllegalArgumentException ignored) {
                // A corrupt row must not sink the whole file.
            }
        }
        // A saved salt with no owner rows is dropped here.
        store.dropSaltIfUnused();
        return store;
    }
}
