/*
 * Mod entry point: the constructor registers config specs and then hands the mod event bus to
 * Registrations so its deferred registers are filled.
 */
package renmevia.animalgarden.westerngorilla.setup;

import renmevia.animalgarden.westerngorilla.config.ModConfigs;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.javafmlmod.FMLModContainer;

@Mod(ModSetup.MODID)
public class ModSetup {
    public static final String MOBNAME = "westerngorilla";
    /**
     * Yields "animalgarden_westerngorilla", the namespace used for registry entries and keys.
     */
    public static final String MODID = "animalgarden_" + MOBNAME;

    public ModSetup(FMLModContainer context) {
        ModConfigs.registerConfigs();
        IEventBus modEventBus = context.getEventBus();
        Registrations.init(modEventBus);
    }
}
