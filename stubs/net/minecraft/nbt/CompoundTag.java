// Stand-in for Minecraft's CompoundTag: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/** Named tags. */
public record CompoundTag(Map<String, Tag> entries) implements Tag {
    public CompoundTag() {
        this(new LinkedHashMap<>());
    }

    @Nullable
    public Tag get(String key) {
        return entries.get(key);
    }

    public void put(String key, Tag value) {
        entries.put(key, value);
    }

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }
}
