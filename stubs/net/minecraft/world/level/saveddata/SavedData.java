// Stand-in for Minecraft's SavedData: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.saveddata;

/** Data a level keeps in its data folder; saved when dirty. */
public abstract class SavedData {
    private boolean dirty;

    public void setDirty() {
        setDirty(true);
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public boolean isDirty() {
        return dirty;
    }
}
