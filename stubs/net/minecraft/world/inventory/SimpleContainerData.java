// Stand-in for Minecraft's SimpleContainerData: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.inventory;

/** Container data held in an array, as the client keeps it. */
public class SimpleContainerData implements ContainerData {
    private final int[] values;

    public SimpleContainerData(int count) {
        this.values = new int[count];
    }

    @Override public int get(int index) { return values[index]; }
    @Override public void set(int index, int value) { values[index] = value; }
    @Override public int getCount() { return values.length; }
}
