// Stand-in for Minecraft's NbtIo: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/** Reads and writes gzip-compressed NBT files. */
public final class NbtIo {
    private NbtIo() {}

    /**
     * Unlike the game's method, this takes no accounter, so nothing limits how many bytes are
     * read; read only limits nesting, to 512 levels.
     */
    public static CompoundTag readCompressed(Path file) throws IOException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            if (in.readByte() != Tag.TAG_COMPOUND) throw new IOException("Root tag must be a compound: " + file);
            in.readUTF();
            return (CompoundTag) read(in, Tag.TAG_COMPOUND, 0);
        }
    }

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(file))))) {
            out.writeByte(Tag.TAG_COMPOUND);
            out.writeUTF("");
            write(out, tag);
        }
    }

    /**
     * Only end, numeric, string, list and compound ids are read here. The game's format also has
     * byte, int and long array tags (ids 7, 11 and 12), which this stub rejects as unknown.
     */
    private static Tag read(DataInput in, byte id, int depth) throws IOException {
        if (depth > 512) throw new IOException("NBT nested too deeply");
        return switch (id) {
            case Tag.TAG_BYTE -> new NumericTag(id, in.readByte());
            case Tag.TAG_SHORT -> new NumericTag(id, in.readShort());
            case Tag.TAG_INT -> new NumericTag(id, in.readInt());
            case Tag.TAG_LONG -> new NumericTag(id, in.readLong());
            case Tag.TAG_FLOAT -> new NumericTag(id, in.readFloat());
            case Tag.TAG_DOUBLE -> new NumericTag(id, in.readDouble());
            case Tag.TAG_STRING -> new StringTag(in.readUTF());
            case Tag.TAG_LIST -> {
                byte element = in.readByte();
                int size = in.readInt();
                if (size < 0) throw new IOException("Negative list size");
                List<Tag> values = new ArrayList<>();
                for (int i = 0; i < size; i++) values.add(read(in, element, depth + 1));
                yield new ListTag(values);
            }
            case Tag.TAG_COMPOUND -> {
                CompoundTag compound = new CompoundTag();
                for (byte next = in.readByte(); next != Tag.TAG_END; next = in.readByte()) {
                    String key = in.readUTF();
                    compound.put(key, read(in, next, depth + 1));
                }
                yield compound;
            }
            default -> throw new IOException("Unknown tag id " + id);
        };
    }

    private static void write(DataOutput out, Tag tag) throws IOException {
        switch (tag) {
            case NumericTag n -> {
                switch (n.id()) {
                    case Tag.TAG_BYTE -> out.writeByte(n.value().byteValue());
                    case Tag.TAG_SHORT -> out.writeShort(n.value().shortValue());
                    case Tag.TAG_INT -> out.writeInt(n.value().intValue());
                    case Tag.TAG_LONG -> out.writeLong(n.value().longValue());
                    case Tag.TAG_FLOAT -> out.writeFloat(n.value().floatValue());
                    default -> out.writeDouble(n.value().doubleValue());
                }
            }
            case StringTag s -> out.writeUTF(s.value());
            case ListTag l -> {
                out.writeByte(l.values().isEmpty() ? Tag.TAG_END : l.values().get(0).getId());
                out.writeInt(l.values().size());
                for (Tag value : l.values()) write(out, value);
            }
            case CompoundTag c -> {
                for (Map.Entry<String, Tag> entry : c.entries().entrySet()) {
                    out.writeByte(entry.getValue().getId());
                    out.writeUTF(entry.getKey());
                    write(out, entry.getValue());
                }
                out.writeByte(Tag.TAG_END);
            }
            case EndTag e -> throw new IOException("An end tag cannot be written as a value");
        }
    }
}
