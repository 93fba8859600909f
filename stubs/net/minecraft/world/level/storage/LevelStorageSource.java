// Stand-in for Minecraft's LevelStorageSource: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/** The saves folder: each world is a folder in it. */
public class LevelStorageSource {
    private final Path savesDir;

    public LevelStorageSource(Path savesDir) {
        this.savesDir = savesDir;
    }

    /** The world folders in the saves folder. */
    public List<Path> findLevelCandidates() throws IOException {
        if (!Files.isDirectory(savesDir)) return List.of();
        try (Stream<Path> worlds = Files.list(savesDir)) {
            return worlds.filter(Files::isDirectory).sorted().toList();
        }
    }
}
