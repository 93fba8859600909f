// Stand-in for Minecraft's EndTag: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.nbt;

/** The empty tag. */
public enum EndTag implements Tag {
    INSTANCE;

    @Override
    public byte getId() {
        return TAG_END;
    }
}
