// Stand-in for Minecraft's NbtOps: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;

/** Codecs over NBT tags. */
public final class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    private NbtOps() {}

    @Override
    public Tag empty() {
        return EndTag.INSTANCE;
    }

    /**
     * This stub keeps the number's boxed type (an Integer gives an int tag, through
     * NumericTag.of), whereas the game's NbtOps stores a generic number as a double tag.
     */
    @Override
    public Tag createNumeric(Number value) {
        return NumericTag.of(value);
    }

    @Override
    public Tag createString(String value) {
        return new StringTag(value);
    }

    @Override
    public Tag createList(Stream<Tag> values) {
        return new ListTag(values.toList());
    }

    @Override
    public Tag createMap(Map<String, Tag> entries) {
        return new CompoundTag(new LinkedHashMap<>(entries));
    }

    @Override
    public DataResult<Number> getNumberValue(Tag input) {
        return input instanceof NumericTag n ? DataResult.success(n.value()) : DataResult.error(() -> "Not a number: " + input);
    }

    @Override
    public DataResult<String> getStringValue(Tag input) {
        return input instanceof StringTag s ? DataResult.success(s.value()) : DataResult.error(() -> "Not a string: " + input);
    }

    @Override
    public DataResult<Stream<Tag>> getStream(Tag input) {
        return input instanceof ListTag l ? DataResult.success(l.values().stream()) : DataResult.error(() -> "Not a list: " + input);
    }

    @Override
    public DataResult<Map<String, Tag>> getMap(Tag input) {
        return input instanceof CompoundTag c ? DataResult.success(c.entries()) : DataResult.error(() -> "Not a compound: " + input);
    }
}
