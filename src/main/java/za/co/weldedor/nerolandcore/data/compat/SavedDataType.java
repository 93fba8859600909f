/*
 * Describes one kind of saved data by id, constructor, codec and data-fix type, and builds the
 * SavedData.Factory a level uses for it. New instances and instances decoded from a tag both go
 * through attach, so CodecSavedData subclasses have this codec bound before they can be saved.
 */
package za.co.weldedor.nerolandcore.data.compat;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;

import za.co.weldedor.nerolandcore.data.SavedDataCompat;

public record SavedDataType<T extends SavedData>(
        String id,
        Supplier<T> constructor,
        Codec<T> codec,
        DataFixTypes dataFixType) {

    public SavedData.Factory<T> factory(ServerLevel level) {
        return new SavedData.Factory<>(
                () -> attach(constructor.get()),
                (tag, registries) -> attach(decode(tag, registries)),
                dataFixType);
    }

    /**
     * A failed parse throws rather than falling back to empty data.
     */
    private T decode(CompoundTag tag, HolderLookup.Provider registries) {
        return codec.parse(SavedDataCompat.nbtOps(registries), tag)
                .result()
                .orElseThrow(() -> new IllegalStateException("Saved data could not be decoded"));
    }

    /**
     * Instances that don't extend CodecSavedData are returned unchanged and get no codec.
     */
    public T attach(T instance) {
        if (instance instanceof CodecSavedData codecSavedData) {
            codecSavedData.bindCodec(codec);
        }
        return instance;
    }
}
