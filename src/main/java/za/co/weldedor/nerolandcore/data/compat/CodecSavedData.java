/*
 * Gives saved data a codec-based save: the codec is bound after construction, and save passes to
 * encode. Encode turns this instance into a tag using NBT ops from SavedDataCompat for the given
 * registries, then merges that tag into the caller's tag. If save runs before a codec is bound, it
 * throws.
 */
package za.co.weldedor.nerolandcore.data.compat;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.level.saveddata.SavedData;

import za.co.weldedor.nerolandcore.data.SavedDataCompat;

public abstract class CodecSavedData extends SavedData {
    private Codec<Object> codec;

    void bindCodec(Codec<?> storeCodec) {
        codec = (Codec<Object>) storeCodec;
    }

    @Override
    public CompoundTag save(CompoundTag tag, HolderLookup.Provider registries) {
        return encode(tag, registries);
    }

    private CompoundTag encode(CompoundTag tag, HolderLookup.Provider registries) {
        if (codec == null) {
            throw new IllegalStateException(getClass().getName() + " was not created through SavedDataCompat, so it has no codec to save with");
        }
        Tag encoded = codec.encodeStart(SavedDataCompat.nbtOps(registries), this)
                .result()
                .orElseThrow(() -> new IllegalStateException("Saved data could not be encoded"));
        // Only a compound can be merged into the caller's tag, so any other encoded shape fails
        // the save instead of being dropped.
        if (encoded instanceof CompoundTag compound) {
            tag.merge(compound);
            return tag;
        }
        throw new IllegalStateException(getClass().getName() + " codec must encode to a compound tag");
    }
}
