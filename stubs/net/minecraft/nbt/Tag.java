// Stand-in for Minecraft's NBT Tag: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.nbt;

/** One NBT value: end, number, string, list or compound. */
public sealed interface Tag permits EndTag, NumericTag, StringTag, ListTag, CompoundTag {
    byte TAG_END = 0;
    byte TAG_BYTE = 1;
    byte TAG_SHORT = 2;
    byte TAG_INT = 3;
    byte TAG_LONG = 4;
    byte TAG_FLOAT = 5;
    byte TAG_DOUBLE = 6;
    byte TAG_STRING = 8;
    byte TAG_LIST = 9;
    byte TAG_COMPOUND = 10;

    byte getId();
}
