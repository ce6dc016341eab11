/*
 * Renders the mob with one model baked from its layer, a 0.3 shadow radius and the same texture
 * for every entity, and scales it by gender and age before the parent scaling runs.
 */
package renmevia.animalgarden.whiterhinoceros.mob;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ModMobRenderer extends MobRenderer<ModMob, ModMobModel<ModMob>> {
    public final static ResourceLocation DEFAULT = ResourceLocation.tryBuild("animalgarden_whiterhinoceros", "textures/entity/default.png");
    public ModMobRenderer(EntityRendererProvider.Context context) {
        super(context, new ModMobModel<>(context.bakeLayer(ModMobModel.LAYER_LOCATION)), 0.3F);
    }

    @Override
    public ResourceLocation getTextureLocation(ModMob entity) {
        return DEFAULT;
    }

    @Override
    protected void scale(ModMob entity, PoseStack poseStack, float partialTickTime) {
        // Age wins over gender: gender 1 adults get 1.25, other adults 1.5, and any negative age
        // gives 0.7 whatever the gender.
        float scale = 1.5F;
        if (entity.getGender() == 1)
            scale = 1.25F;
        if (entity.getAge() < 0)
            scale = 0.7F;
        poseStack.scale(scale, scale, scale);
        super.scale(entity, poseStack, partialTickTime);
    }
}
