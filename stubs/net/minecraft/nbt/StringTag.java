// Stand-in for Minecraft's StringTag: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.nbt;

/** A string tag. */
public record StringTag(String value) implements Tag {
    @Override
    public byte getId() {
        return TAG_STRING;
    }
}
