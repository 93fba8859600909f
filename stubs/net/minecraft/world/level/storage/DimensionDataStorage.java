// Stand-in for Minecraft's DimensionDataStorage: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.DynamicOps;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/** A level's saved data: {@code data/<namespace>/<path>.dat}, each file holding {@code {data: ...}}. */
public class DimensionDataStorage {
    private final Path dataFolder;
    private final HolderLookup.Provider registries;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder, HolderLookup.Provider registries) {
        this.dataFolder = dataFolder;
        this.registries = registries;
    }

    /** The loaded instance, read from its file or created when there is none; an unreadable file is logged and replaced. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T data = (T) cache.get(type);
        if (data != null) return data;
        Path file = file(type);
        if (Files.isRegularFile(file)) {
            try {
                // The file is read as it is, and the type's dataFixType is ignored, unlike
                // Minecraft, which upgrades older saved data with the data fixer before decoding
                // it.
                Tag tag = NbtIo.readCompressed(file).get("data");
                data = type.codec().parse(ops(), tag).result().orElseThrow(() -> new IOException("Undecodable " + file));
            } catch (IOException | RuntimeException e) {
                System.err.println("Error loading saved data " + type.id() + ": " + e);
            }
        }
        if (data == null) data = type.constructor().get();
        cache.put(type, data);
        return data;
    }

    public <T extends SavedData> void set(SavedDataType<T> type, T data) {
        cache.put(type, data);
    }

    /** Writes every dirty instance now. */
    public void saveAndJoin() {
        // Each dirty file is written here on the calling thread, one after another, whereas
        // Minecraft's saveAndJoin hands the encoded files to a background writer and then waits
        // for it.
        cache.forEach((type, data) -> {
            if (data.isDirty()) write(type, data);
        });
    }

    @SuppressWarnings("unchecked")
    private <T extends SavedData> void write(SavedDataType<T> type, SavedData data) {
        Tag tag = type.codec().encodeStart(ops(), (T) data).result()
                .orElseThrow(() -> new IllegalStateException("Could not encode " + type.id()));
        CompoundTag root = new CompoundTag();
        root.put("data", tag);
        try {
            NbtIo.writeCompressed(root, file(type));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        data.setDirty(false);
    }

    private Path file(SavedDataType<?> type) {
        return dataFolder.resolve(type.id().getNamespace()).resolve(type.id().getPath() + ".dat");
    }

    private DynamicOps<Tag> ops() {
        return registries.createSerializationContext(NbtOps.INSTANCE);
    }
}
