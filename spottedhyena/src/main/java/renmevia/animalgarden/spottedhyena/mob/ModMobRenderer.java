/*
 * Client renderer for the hyena: it bakes ModMobModel from its registered layer, draws it with one
 * fixed base texture and stacks two eye layers on top. A shadow radius of 0 means no shadow is
 * drawn under it.
 */
package renmevia.animalgarden.spottedhyena.mob;

import renmevia.animalgarden.spottedhyena.ModSetup;
import renmevia.animalgarden.spottedhyena.mob.layers.LeftEyeLayer;
import renmevia.animalgarden.spottedhyena.mob.layers.RightEyeLayer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

public class ModMobRenderer extends MobRenderer<ModMob, ModMobModel<ModMob>> {
    public static final ResourceLocation DEFAULT = ResourceLocation.tryBuild(ModSetup.MODID,
            "textures/entity/mob/default.png");
    public static final ResourceLocation LEFT_EYE = ResourceLocation.tryBuild(ModSetup.MODID,
            "textures/entity/mob/blind_left_eye.png");
    public static final ResourceLocation RIGHT_EYE = ResourceLocation.tryBuild(ModSetup.MODID,
            "textures/entity/mob/blind_right_eye.png");

    public ModMobRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new ModMobModel<>(ctx.bakeLayer(ModMobModel.LAYER_LOCATION)), 0.0F);
        // Layers draw after the base model in the order added, so the left eye layer renders
        // before the right.
        this.addLayer(new LeftEyeLayer(this));
        this.addLayer(new RightEyeLayer(this));
    }

    @Override
    public ResourceLocation getTextureLocation(ModMob mob) {
        // Every hyena gets this same base texture, whatever its state.
        return DEFAULT;
    }
}
