package za.co.weldedor.nerolandcore.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Thin wrappers around the saved-data API so callers use one stable set of entry points.
 */
public final class SavedDataCompat {
    private SavedDataCompat() {
    }

    /**
     * Creates a saved-data type for {@code id}, built by {@code constructor} and serialized with
     * {@code codec}. No data fixer type is supplied.
     */
    public static <T extends SavedData> SavedDataType<T> type(Identifier id, Supplier<T> constructor, Codec<T> codec) {
        // The fourth argument is the data fixer type; null leaves this data type without one.
        return new SavedDataType<>(id, constructor, codec, null);
    }

    /**
     * Flat id form: the namespace, an underscore, and the path with every {@code /} replaced by
     * {@code _}.
     */
    public static String legacyId(Identifier id) {
        // Example: nerolandcore:machines/grid becomes nerolandcore_machines_grid.
        return id.getNamespace() + "_" + id.getPath().replace('/', '_');
    }

    /** The type's file stem, {@code <namespace>/<path>}. */
    public static String fileStem(SavedDataType<?> type) {
        // Example: nerolandcore:machines/grid becomes nerolandcore/machines/grid, which keeps the
        // path's own slashes.
        return type.id().getNamespace() + "/" + type.id().getPath();
    }

    /** The type's {@link Codec}; the level is accepted but unused. */
    public static <T extends SavedData> Codec<T> codec(SavedDataType<T> type, ServerLevel level) {
        return type.codec();
    }

    /** Fetches the instance, creating it through its constructor when absent. */
    public static <T extends SavedData> T computeIfAbsent(ServerLevel level, SavedDataType<T> type) {
        return level.getDataStorage().computeIfAbsent(type);
    }

    /** Saves the level's data storage and waits for the write to finish. */
    public static void saveNow(ServerLevel level) {
        // Blocks the calling thread until the write completes.
        level.getDataStorage().saveAndJoin();
    }

    /** Replaces the stored instance for {@code type}. */
    public static <T extends SavedData> void set(ServerLevel level, SavedDataType<T> type, T instance) {
        level.getDataStorage().set(type, instance);
    }

    /** NBT {@link DynamicOps} bound to the given registries. */
    public static DynamicOps<Tag> nbtOps(HolderLookup.Provider registries) {
        // Bound to the registries so that registry-backed values can be encoded and decoded, which
        // plain NbtOps.INSTANCE cannot do.
        return registries.createSerializationContext(NbtOps.INSTANCE);
    }
}
