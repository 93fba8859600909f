// Stand-in for Minecraft's TranslatableContents: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

/** A component's text as a translation key. */
public record TranslatableContents(String getKey) implements ComponentContents {
}
