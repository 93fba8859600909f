// Stand-in for Minecraft's ValueInput: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.storage;

import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/** Where a block entity reads its data from: a compound tag. */
public final class ValueInput {
    private final CompoundTag tag;

    public ValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public int getIntOr(String key, int fallback) {
        return tag.get(key) instanceof NumericTag n ? n.value().intValue() : fallback;
    }

    public long getLongOr(String key, long fallback) {
        return tag.get(key) instanceof NumericTag n ? n.value().longValue() : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return tag.get(key) instanceof StringTag s ? s.value() : fallback;
    }

    public <T> Optional<T> read(String key, Codec<T> codec) {
        Tag value = tag.get(key);
        return value == null ? Optional.empty() : codec.parse(NbtOps.INSTANCE, value).result();
    }

    public Optional<ValueInput> child(String key) {
        return tag.get(key) instanceof CompoundTag child ? Optional.of(new ValueInput(child)) : Optional.empty();
    }
}
