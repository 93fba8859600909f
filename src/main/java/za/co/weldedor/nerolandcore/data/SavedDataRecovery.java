/*
 * Adds a one-time integrity check per level and type to saved-data lookup. The first get decodes
 * the stored file itself. If that fails, get restores the data from the backup that backupNow
 * wrote, or else from fresh data, installs it through SavedDataCompat and saves it at once. All
 * other calls use SavedDataCompat.computeIfAbsent.
 */
package za.co.weldedor.nerolandcore.data;

import com.mojang.serialization.DynamicOps;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.LevelResource;

import org.jetbrains.annotations.Nullable;

import za.co.weldedor.nerolandcore.WeldedorCoreCommon;

/**
 * Loads saved data with a fallback: a stored file that cannot be read is replaced by its backup,
 * or by fresh data when there is no usable backup. Backups sit beside the data as
 * {@code data/<legacyId>_backup.dat}.
 */
public final class SavedDataRecovery {
    /** The types whose file has been checked, per level; each is checked once. */
    private static final Map<ServerLevel, Set<SavedDataType<?>>> CHECKED = Collections.synchronizedMap(new WeakHashMap<>());

    private SavedDataRecovery() {
    }

    /** The level's instance of {@code type}, recovered from its backup if the stored file is unreadable. */
    public static <T extends SavedData> T get(ServerLevel level, SavedDataType<T> type, Supplier<T> fresh, String name) {
        // Set.add returns true only the first time a type is seen for a level, so each file is
        // decoded at most once per level. The map has weak keys, so the entry for a level that is
        // no longer referenced can be dropped.
        if (CHECKED.computeIfAbsent(level, l -> new HashSet<>()).add(type)) {
            Path file = dataFolder(level).resolve(SavedDataCompat.fileStem(type) + ".dat");
            // A missing file is not treated as damage. It falls through to the normal lookup at
            // the end.
            if (Files.isRegularFile(file) && read(level, type, file) == null) {
                T restored = read(level, type, backupFile(level, type));
                if (restored != null) {
                    WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] {} could not be read; restored it from its backup.", name);
                } else {
                    restored = fresh.get();
                    WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] {} could not be read and has no usable backup; starting fresh.", name);
                }
                // The restored instance is marked dirty and installed before saveNow, so the save
                // treats it as changed data for this type.
                restored.setDirty();
                SavedDataCompat.set(level, type, restored);
                SavedDataCompat.saveNow(level);
                return restored;
            }
        }
        return SavedDataCompat.computeIfAbsent(level, type);
    }

    /** Writes {@code data}'s backup now. */
    public static <T extends SavedData> void backupNow(ServerLevel level, SavedDataType<T> type, T data, String name) {
        Path backup = backupFile(level, type);
        try {
            Tag tag = SavedDataCompat.codec(type, level).encodeStart(ops(level), data).result()
                    .orElseThrow(() -> new IOException("not encodable"));
            CompoundTag root = new CompoundTag();
            root.put("data", tag);
            // The backup is written to a .tmp sibling and then moved into place atomically, so a
            // crash mid-write leaves the previous backup whole. Where atomic moves are
            // unsupported, Files.move throws and the catch only logs.
            Path temp = backup.resolveSibling(backup.getFileName() + ".tmp");
            NbtIo.writeCompressed(root, temp);
            Files.move(temp, backup, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException | RuntimeException e) {
            WeldedorCoreCommon.LOGGER.warn("[Weldedor Core] Could not back up {} ({}).", name, e.getClass().getName());
        }
    }

    @Nullable
    private static <T extends SavedData> T read(ServerLevel level, SavedDataType<T> type, Path file) {
        try {
            Tag tag = NbtIo.readCompressed(file).get("data");
            // Returns null both when the root has no data entry and when the codec rejects the
            // tag.
            return tag == null ? null : SavedDataCompat.codec(type, level).parse(ops(level), tag).result().orElse(null);
        } catch (IOException | RuntimeException e) {
            // Any read or decode error, including a backup file that doesn't exist, counts as
            // unreadable; none of them propagates.
            return null;
        }
    }

    private static DynamicOps<Tag> ops(ServerLevel level) {
        return SavedDataCompat.nbtOps(level.getServer().registryAccess());
    }

    private static Path dataFolder(ServerLevel level) {
        Path root = level.getServer().getWorldPath(LevelResource.ROOT);
        return DimensionType.getStorageFolder(level.dimension(), root).resolve("data");
    }

    private static Path backupFile(ServerLevel level, SavedDataType<?> type) {
        return dataFolder(level).resolve(SavedDataCompat.legacyId(type.id()) + "_backup.dat");
    }
}
