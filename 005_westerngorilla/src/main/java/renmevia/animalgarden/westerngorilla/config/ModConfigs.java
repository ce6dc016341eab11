package renmevia.animalgarden.westerngorilla.config;

import renmevia.animalgarden.westerngorilla.setup.ModSetup;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.neoforged.fml.loading.FMLPaths;

public class ModConfigs {
   public static int WEIGHT = 10;
   public static int checkAreaSizeForMobsOfSameTypeWhenSpawning = 64;
   public static int maxMobOfSameTypeAroundAreaWhenSpawning = 4;
   public static double playSoundDistance = 16.0D;
   public static boolean isAlwaysPersistent = false;
   public static float soundVolume = 1.0F;

   /** Reads config/animalgarden_westerngorilla.properties, writing the missing settings with their defaults. */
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
         WEIGHT = Integer.parseInt(get(props, "WEIGHT", WEIGHT));
         checkAreaSizeForMobsOfSameTypeWhenSpawning = Integer.parseInt(get(props,
               "checkAreaSizeForMobsOfSameTypeWhenSpawning", checkAreaSizeForMobsOfSameTypeWhenSpawning));
         maxMobOfSameTypeAroundAreaWhenSpawning = Integer.parseInt(get(props,
               "maxMobOfSameTypeAroundAreaWhenSpawning", maxMobOfSameTypeAroundAreaWhenSpawning));
         playSoundDistance = Double.parseDouble(get(props, "playSoundDistance", playSoundDistance));
         isAlwaysPersistent = Boolean.parseBoolean(get(props, "isAlwaysPersistent", isAlwaysPersistent));
         soundVolume = Float.parseFloat(get(props, "soundVolume", soundVolume));
         if (props.size() != read) {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
               props.store(writer, "Western gorilla settings");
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
