/*
 * Mod entry point: building it hands the mod's event bus to Registration, so the deferred
 * registers attach before registry events fire.
 */
package renmevia.animalgarden.manatee;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.javafmlmod.FMLModContainer;

@Mod(ModSetup.MODID)
public class ModSetup {
    public static final String MODID = "animalgarden_manatee";
    public static boolean dispenserBehaviorRegistered = false;

    public ModSetup(FMLModContainer context) {
        IEventBus modEventBus = context.getEventBus();
        Registration.init(modEventBus);
    }
}
