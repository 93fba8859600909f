// Stand-in for Minecraft's ValueOutput: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;

/** Where a block entity writes its data: a compound tag. */
public final class ValueOutput {
    private final CompoundTag tag;

    public ValueOutput(CompoundTag tag) {
        this.tag = tag;
    }

    public void putInt(String key, int value) {
        tag.put(key, NumericTag.of(value));
    }

    public void putLong(String key, long value) {
        tag.put(key, NumericTag.of(value));
    }

    public void putString(String key, String value) {
        tag.put(key, new StringTag(value));
    }

    public <T> void store(String key, Codec<T> codec, T value) {
        codec.encodeStart(NbtOps.INSTANCE, value).result().ifPresent(encoded -> tag.put(key, encoded));
    }

    public ValueOutput child(String key) {
        CompoundTag child = new CompoundTag();
        tag.put(key, child);
        return new ValueOutput(child);
    }
}
