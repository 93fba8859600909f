// Stand-in for Minecraft's Resource: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.InputStream;

/** One file of a data pack. */
@FunctionalInterface
public interface Resource {
    InputStream open() throws IOException;

    default BufferedReader openAsReader() throws IOException {
        return new BufferedReader(new InputStreamReader(open(), java.nio.charset.StandardCharsets.UTF_8));
    }
}
