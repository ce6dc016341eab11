/*
 * Renders the gorilla with ModMobModel and a 0.5 shadow radius, choosing one of five fur textures,
 * fur_color_0 to fur_color_4, from the mob's fur color.
 */
package renmevia.animalgarden.westerngorilla.mob;

import renmevia.animalgarden.westerngorilla.setup.ModSetup;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ModMobRenderer extends MobRenderer<ModMob, ModMobModel<ModMob>> {
   public static final ResourceLocation[] FUR_COLORS = new ResourceLocation[5];

   static {
      for (int i = 0; i < FUR_COLORS.length; i++) {
         FUR_COLORS[i] = ResourceLocation.tryBuild(ModSetup.MODID, "textures/entity/westerngorilla/fur_color_" + i + ".png");
      }
   }

   public ModMobRenderer(EntityRendererProvider.Context ctx) {
      super(ctx, new ModMobModel<>(ctx.bakeLayer(ModMobModel.LAYER_LOCATION)), 0.5F);
   }

   @Override
   public ResourceLocation getTextureLocation(ModMob mob) {
      // floorMod keeps any color in range: -1 picks texture 4 and 7 picks texture 2.
      return FUR_COLORS[Math.floorMod(mob.getFurColor(), FUR_COLORS.length)];
   }
}
