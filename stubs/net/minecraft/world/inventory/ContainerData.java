// Stand-in for Minecraft's ContainerData: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.inventory;

/** Numbers a menu keeps in step between server and client. */
public interface ContainerData {
    int get(int index);

    void set(int index, int value);

    int getCount();
}
