// Stand-in for Forge's FMLPaths (net.minecraftforge.fml.loading): CONFIGDIR is the folder named by system property standin.configdir (default run/config).
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        Path p = Paths.get(System.getProperty("standin.configdir", "run/config"));
        try {
            Files.createDirectories(p);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return p;
    }
}
