/*
 * Registers the sea otter's model layer and its renderer on the mod event bus, for the client side
 * only.
 */
package renmevia.animalgarden.seaotter.setup;

import renmevia.animalgarden.seaotter.mob.ModMobModel;
import renmevia.animalgarden.seaotter.mob.ModMobRenderer;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

@EventBusSubscriber(modid = ModSetup.MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientInit {
    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // The layer must be registered here for the renderer's bakeLayer call to find it.
        event.registerLayerDefinition(ModMobModel.LAYER_LOCATION, ModMobModel::createBodyLayer);
    }

    @SubscribeEvent
    public static void registerEntityRenderer(EntityRenderersEvent.RegisterRenderers event) {
        // Binds the renderer constructor to the registered entity type.
        event.registerEntityRenderer(Registrations.MOB.get(), ModMobRenderer::new);
    }
}
