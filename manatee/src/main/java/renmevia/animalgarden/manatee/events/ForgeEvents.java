/*
 * Registers ModMob's dispenser behaviour for every item in the cleaning tag; an empty tag
 * registers nothing.
 */
package renmevia.animalgarden.manatee.events;

import renmevia.animalgarden.manatee.Registration;
import renmevia.animalgarden.manatee.mob.ModMob;

import net.minecraft.core.registries.BuiltInRegistries;

public class ForgeEvents {
    public static void registerDispenseBehavior() {
        BuiltInRegistries.ITEM.getTagOrEmpty(Registration.CLEANING_ITEMS).forEach(ModMob::registerBehavior);
    }
}
