/*
 * Registers the renderer and model layer for the entity type held in Registration.MOB. Both
 * handlers run on the mod event bus and only on the client.
 */
package renmevia.animalgarden.porcupine.setup;

import renmevia.animalgarden.porcupine.mob.porcupine.ModMobModel;
import renmevia.animalgarden.porcupine.mob.porcupine.ModMobRenderer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = ModSetup.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientInit {
    @SubscribeEvent
    public static void registerEntityRenderer(EntityRenderersEvent.RegisterRenderers event){
        // The lambda receives the renderer context from the event and creates one ModMobRenderer
        // for each call.
        event.registerEntityRenderer(Registration.MOB.get(),
                m -> new ModMobRenderer(m));
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The event calls the createBodyLayer method reference to build the layer definition
        // stored under LAYER_LOCATION.
        event.registerLayerDefinition(ModMobModel.LAYER_LOCATION, ModMobModel::createBodyLayer);
    }
}
