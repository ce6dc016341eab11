/*
 * Mod entry point that passes the container's event bus to Registration, which attaches the
 * deferred registers.
 */
package renmevia.animalgarden.porcupine.setup;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.javafmlmod.FMLModContainer;

@Mod(ModSetup.MODID)
public class ModSetup {
    /**
     * Namespace for every registry entry and subscriber here.
     */
    public static final String MODID = "animalgarden_porcupine";
    public ModSetup(FMLModContainer context) {
        IEventBus modEventBus = context.getEventBus();
        Registration.init(modEventBus);
    }
}
