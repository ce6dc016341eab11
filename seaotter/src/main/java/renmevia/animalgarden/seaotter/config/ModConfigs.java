/*
 * Holds three spawning and persistence settings in static fields and loads them from a properties
 * file in the mod loader's config directory. registerConfigs passes the current field values as
 * defaults to read, which adds any missing key to the file, and then parses each value back into
 * its field.
 */
package renmevia.animalgarden.seaotter.config;

import renmevia.animalgarden.seaotter.setup.ModSetup;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

public class ModConfigs {
    public static int checkAreaSizeForMobsOfSameTypeWhenSpawning = 64;
    public static int maxMobOfSameTypeAroundAreaWhenSpawning = 6;
    public static boolean isAlwaysPersistent = false;

    public static void registerConfigs() {
        // The field initialisers act as defaults, so a first run writes 64, 6 and false to the
        // file.
        Properties props = read(ModSetup.MODID, Map.of(
                "checkAreaSizeForMobsOfSameTypeWhenSpawning", checkAreaSizeForMobsOfSameTypeWhenSpawning,
                "maxMobOfSameTypeAroundAreaWhenSpawning", maxMobOfSameTypeAroundAreaWhenSpawning,
                "isAlwaysPersistent", isAlwaysPersistent));
        // After read every key is present, so getProperty is never null here; a value that is not
        // a whole number throws NumberFormatException.
        checkAreaSizeForMobsOfSameTypeWhenSpawning = Integer.parseInt(props.getProperty("checkAreaSizeForMobsOfSameTypeWhenSpawning").trim());
        maxMobOfSameTypeAroundAreaWhenSpawning = Integer.parseInt(props.getProperty("maxMobOfSameTypeAroundAreaWhenSpawning").trim());
        // parseBoolean turns anything other than "true" (ignoring case) into false rather than
        // failing.
        isAlwaysPersistent = Boolean.parseBoolean(props.getProperty("isAlwaysPersistent").trim());
    }

    /** Reads config/<modid>.properties, writing the settings missing there with their defaults. */
    public static Properties read(String modId, Map<String, Object> defaults) {
        Path file = FMLPaths.CONFIGDIR.get().resolve(modId + ".properties");
        Properties props = new Properties();
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    props.load(reader);
                }
            }
            // Counting the loaded entries lets the file be rewritten only when a default had to be
            // added.
            int read = props.size();
            // putIfAbsent keeps values already in the file; defaults are stored as text, for
            // example false becomes "false".
            defaults.forEach((key, value) -> props.putIfAbsent(key, String.valueOf(value)));
            if (props.size() != read) {
                // Creates the config directory on a first run where it may not exist yet.
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    // store rewrites the whole file with a header line, so comments the file held
                    // before are not kept.
                    props.store(writer, modId + " settings");
                }
            }
        } catch (IOException e) {
            // Read or write failures propagate unchecked, so a bad config file stops loading
            // instead of silently using defaults.
            throw new UncheckedIOException(e);
        }
        return props;
    }
}
