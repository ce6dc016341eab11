/*
 * Draws a second pass of the whole parent model, textured with ModMobRenderer.RIGHT_EYE, when the
 * mob is visible and reports a blind right eye. It reuses the base pass's pose stack, light and
 * model, so the texture lines up exactly with the body drawn beneath it.
 */
package renmevia.animalgarden.spottedhyena.mob.layers;

import renmevia.animalgarden.spottedhyena.mob.ModMob;
import renmevia.animalgarden.spottedhyena.mob.ModMobModel;
import renmevia.animalgarden.spottedhyena.mob.ModMobRenderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class RightEyeLayer extends RenderLayer<ModMob, ModMobModel<ModMob>> {

	public RightEyeLayer(RenderLayerParent<ModMob, ModMobModel<ModMob>> parent) {
		super(parent);
	}

	@Override
	public void render(PoseStack posestack, MultiBufferSource buffer, int lightlevel, ModMob mob, float limbSwing,
			float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
		// An invisible mob is skipped, so no eye overlay floats where the body is not drawn.
		if (mob != null && !mob.isInvisible() && mob.isRightEyeBlind()) {
			int overlaytexture = LivingEntityRenderer.getOverlayCoords(mob, 0.0F);
			VertexConsumer vertexconsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(ModMobRenderer.RIGHT_EYE));
			// The parent model has already been posed for this frame, so no animation setup is
			// repeated here.
			this.getParentModel().renderToBuffer(posestack, vertexconsumer, lightlevel, overlaytexture);
		}
	}
}
