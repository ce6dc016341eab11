/*
 * Entry point the mod loader builds for this mod id: it loads the config first, then attaches the
 * deferred registers to the mod's own event bus.
 */
package renmevia.animalgarden.seaotter.setup;

import renmevia.animalgarden.seaotter.config.ModConfigs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.javafmlmod.FMLModContainer;

@Mod(ModSetup.MODID)
public class ModSetup {
    public static final String MODID = "animalgarden_seaotter";

    public ModSetup(FMLModContainer context) {
        ModConfigs.registerConfigs();
        IEventBus modEventBus = context.getEventBus();
        Registrations.init(modEventBus);
    }
}
