/*
 * Holds the gorilla's tunable spawn, persistence and sound settings as mutable statics.
 * registerConfigs hands the current values to the sea otter config reader as defaults, keyed by
 * field name, then parses each returned property back into its field. A later call therefore
 * defaults to the values the last call loaded.
 */
package renmevia.animalgarden.westerngorilla.config;

import renmevia.animalgarden.westerngorilla.setup.ModSetup;

import java.util.Map;
import java.util.Properties;

public class ModConfigs {
   public static int WEIGHT = 10;
   public static int checkAreaSizeForMobsOfSameTypeWhenSpawning = 64;
   public static int maxMobOfSameTypeAroundAreaWhenSpawning = 4;
   public static double playSoundDistance = 16.0D;
   public static boolean isAlwaysPersistent = false;
   public static float soundVolume = 1.0F;

   public static void registerConfigs() {
      Properties props = renmevia.animalgarden.seaotter.config.ModConfigs.read(ModSetup.MODID, Map.of(
            "WEIGHT", WEIGHT,
            "checkAreaSizeForMobsOfSameTypeWhenSpawning", checkAreaSizeForMobsOfSameTypeWhenSpawning,
            "maxMobOfSameTypeAroundAreaWhenSpawning", maxMobOfSameTypeAroundAreaWhenSpawning,
            "playSoundDistance", playSoundDistance,
            "isAlwaysPersistent", isAlwaysPersistent,
            "soundVolume", soundVolume));
      // A missing key makes trim throw, and a malformed number throws NumberFormatException;
      // parseBoolean gives false for anything but true in any letter case.
      WEIGHT = Integer.parseInt(props.getProperty("WEIGHT").trim());
      checkAreaSizeForMobsOfSameTypeWhenSpawning = Integer.parseInt(props.getProperty("checkAreaSizeForMobsOfSameTypeWhenSpawning").trim());
      maxMobOfSameTypeAroundAreaWhenSpawning = Integer.parseInt(props.getProperty("maxMobOfSameTypeAroundAreaWhenSpawning").trim());
      playSoundDistance = Double.parseDouble(props.getProperty("playSoundDistance").trim());
      isAlwaysPersistent = Boolean.parseBoolean(props.getProperty("isAlwaysPersistent").trim());
      soundVolume = Float.parseFloat(props.getProperty("soundVolume").trim());
   }
}
