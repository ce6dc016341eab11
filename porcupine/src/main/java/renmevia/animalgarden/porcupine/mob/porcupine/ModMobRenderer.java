/*
 * Draws the mob with a ModMobModel built from the layer baked under LAYER_LOCATION. Every entity
 * gets the same texture, and the shadow radius is 0.3.
 */
package renmevia.animalgarden.porcupine.mob.porcupine;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ModMobRenderer extends MobRenderer<ModMob, ModMobModel<ModMob>> {
  public final static ResourceLocation DEFAULT = ResourceLocation.tryBuild("animalgarden_porcupine", "textures/entity/porcupine/default.png");

  public ModMobRenderer(EntityRendererProvider.Context context) {
    super(context, new ModMobModel<>(context.bakeLayer(ModMobModel.LAYER_LOCATION)), 0.3f);
  }

  @Override
  public ResourceLocation getTextureLocation(ModMob entity) {
    return DEFAULT;
  }
}
