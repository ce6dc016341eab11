/*
 * Mod entry point: the loader constructs it with the mod's container, and its event bus is handed
 * to Registrations so every deferred register is attached.
 */
package renmevia.animalgarden.spottedhyena;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.javafmlmod.FMLModContainer;

@Mod(ModSetup.MODID)
public final class ModSetup {
    public static final String MODID = "animalgarden_spottedhyena";

    public ModSetup(FMLModContainer context) {
        IEventBus modEventBus = context.getEventBus();
        Registrations.init(modEventBus);
    }
}
