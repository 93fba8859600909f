// Stand-in for Minecraft's ResourceManager: a plain stand-in for this project's tests and launchers, not the real game class.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.Identifier;

/**
 * The {@code data/} files of the classpath and of {@code <world>/datapacks/<pack>/data/}; a file in
 * a later pack replaces the same path in an earlier one.
 */
public class ResourceManager {
    private final List<Path> dataRoots = new ArrayList<>();

    public ResourceManager(Path datapacks) {
        try {
            Enumeration<URL> roots = ResourceManager.class.getClassLoader().getResources("data");
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                if ("jar".equals(url.getProtocol())) {
                    String jar = url.toString().substring(4, url.toString().indexOf("!/"));
                    FileSystem fs;
                    try {
                        fs = FileSystems.newFileSystem(Path.of(new java.net.URI(jar)));
                    } catch (java.nio.file.FileSystemAlreadyExistsException e) {
                        fs = FileSystems.getFileSystem(new java.net.URI("jar:" + jar));
                    }
                    dataRoots.add(fs.getPath("data"));
                } else {
                    dataRoots.add(Path.of(url.toURI()));
                }
            }
            if (Files.isDirectory(datapacks)) {
                try (Stream<Path> packs = Files.list(datapacks)) {
                    // Pack folders are taken in name order and need only a data subfolder; the
                    // game orders datapacks by the world's enabled pack list and skips folders
                    // without a pack.mcmeta.
                    packs.sorted().map(p -> p.resolve("data")).filter(Files::isDirectory).forEach(dataRoots::add);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Every file under {@code data/<namespace>/<directory>/} whose id passes {@code filter}. */
    public Map<Identifier, Resource> listResources(String directory, Predicate<Identifier> filter) {
        Map<Identifier, Resource> found = new TreeMap<>();
        for (Path root : dataRoots) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (Path namespace : namespaces.toList()) {
                    Path dir = namespace.resolve(directory);
                    if (!Files.isDirectory(dir)) continue;
                    try (Stream<Path> files = Files.walk(dir)) {
                        for (Path file : files.filter(Files::isRegularFile).toList()) {
                            String path = namespace.relativize(file).toString().replace('\\', '/');
                            Identifier id = Identifier.tryBuild(namespace.getFileName().toString().replace("/", ""), path);
                            if (id != null && filter.test(id)) found.put(id, () -> Files.newInputStream(file));
                        }
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
