// Stand-in for Minecraft's numeric NBT tags: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.nbt;

/** A byte, short, int, long, float or double tag, told apart by its id. */
public record NumericTag(byte id, Number value) implements Tag {
    public static NumericTag of(Number value) {
        byte id = switch (value) {
            case Byte b -> TAG_BYTE;
            case Short s -> TAG_SHORT;
            case Integer i -> TAG_INT;
            case Long l -> TAG_LONG;
            case Float f -> TAG_FLOAT;
            default -> TAG_DOUBLE;
        };
        return new NumericTag(id, id == TAG_DOUBLE ? (Number) value.doubleValue() : value);
    }

    @Override
    public byte getId() {
        return id;
    }
}
