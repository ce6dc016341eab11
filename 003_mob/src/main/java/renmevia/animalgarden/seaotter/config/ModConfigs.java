package renmevia.animalgarden.seaotter.config;

import renmevia.animalgarden.seaotter.setup.ModSetup;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

public class ModConfigs {
    public static int checkAreaSizeForMobsOfSameTypeWhenSpawning = 64;
    public static int maxMobOfSameTypeAroundAreaWhenSpawning = 6;
    public static boolean isAlwaysPersistent = false;

    /** Reads config/animalgarden_seaotter.properties, writing the missing settings with their defaults. */
    public static void registerConfigs() {
        Path file = FMLPaths.CONFIGDIR.get().resolve(ModSetup.MODID + ".properties");
        Properties props = new Properties();
        try {
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    props.load(reader);
                }
            }
            int read = props.size();
            checkAreaSizeForMobsOfSameTypeWhenSpawning = Integer.parseInt(get(props, "checkAreaSizeForMobsOfSameTypeWhenSpawning", checkAreaSizeForMobsOfSameTypeWhenSpawning));
            maxMobOfSameTypeAroundAreaWhenSpawning = Integer.parseInt(get(props, "maxMobOfSameTypeAroundAreaWhenSpawning", maxMobOfSameTypeAroundAreaWhenSpawning));
            isAlwaysPersistent = Boolean.parseBoolean(get(props, "isAlwaysPersistent", isAlwaysPersistent));
            if (props.size() != read) {
                Files.createDirectories(file.getParent());
                try (Writer writer = Files.newBufferedWriter(file)) {
                    props.store(writer, "Sea otter settings");
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String get(Properties props, String key, Object value) {
        if (!props.containsKey(key)) {
            props.setProperty(key, String.valueOf(value));
        }
        return props.getProperty(key).trim();
    }
}
