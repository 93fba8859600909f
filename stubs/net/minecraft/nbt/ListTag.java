// Stand-in for Minecraft's ListTag: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.nbt;

import java.util.List;

/** A list of tags of one kind. */
public record ListTag(List<Tag> values) implements Tag {
    @Override
    public byte getId() {
        return TAG_LIST;
    }
}
