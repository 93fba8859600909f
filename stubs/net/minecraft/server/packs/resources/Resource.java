// Stand-in for Minecraft's Resource: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;

/** One file of a data pack. */
@FunctionalInterface
public interface Resource {
    InputStream open() throws IOException;
}
