// Stand-in for NeoForge's FMLPaths: the game's folders, here the config folder under the working directory.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR;

    /** The folder, {@code config} in the working directory unless the system property {@code fml.configDir} names another. */
    public Path get() {
        return Paths.get(System.getProperty("fml.configDir", "config")).toAbsolutePath();
    }
}
