// Stand-in for Minecraft's CommandBuildContext: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.commands;

/** The registries commands are built against; the stand-in's commands need none. */
public interface CommandBuildContext {
}
