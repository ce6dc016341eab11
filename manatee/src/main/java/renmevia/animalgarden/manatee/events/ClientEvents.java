/*
 * Client-only mod-bus subscriber that connects the manatee to its model and renderer. The layer
 * location is bound to the mesh built by ModMobModel.createBodyLayer, and the entity type is bound
 * to a ModMobRenderer built from the renderer context. The renderer can only bake its model if
 * that layer location has been registered here.
 */
package renmevia.animalgarden.manatee.events;

import renmevia.animalgarden.manatee.ModSetup;
import renmevia.animalgarden.manatee.Registration;
import renmevia.animalgarden.manatee.mob.ModMobModel;
import renmevia.animalgarden.manatee.mob.ModMobRenderer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = ModSetup.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(ModMobModel.LAYER_LOCATION, ModMobModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerEntityRenderer(EntityRenderersEvent.RegisterRenderers event) {
        event.registerEntityRenderer(Registration.MOB.get(), m -> new ModMobRenderer(m));
    }
}
