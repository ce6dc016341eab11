/*
 * Adds an algae overlay pass over a ModMob by drawing the parent model again with a texture picked
 * from the entity's algae type. Types 1, 2 and 3 map to the COMMON, UNCOMMON and RARE textures
 * from ModMobRenderer, and invisible entities get no overlay.
 */
package renmevia.animalgarden.manatee.mob.layers;

import renmevia.animalgarden.manatee.mob.ModMob;
import renmevia.animalgarden.manatee.mob.ModMobModel;
import renmevia.animalgarden.manatee.mob.ModMobRenderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;

public class MobLayer extends RenderLayer<ModMob, ModMobModel<ModMob>> 
{
	/**
	 * The parent supplies the model that getParentModel returns when the overlay is drawn.
	 */
	public MobLayer(RenderLayerParent<ModMob, ModMobModel<ModMob>> parent) 
	{
		super(parent);
	}
	
	@Override
	public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, ModMob entity, float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) 
	{
		int algaeType = entity.getAlgaeType();
		
		// Types of zero or below draw nothing.
		if (algaeType > 0 && !entity.isInvisible()) 
		{
			// Types above 3 match no branch and leave this null.
			ResourceLocation texture = null;
			
			if (algaeType == 1)
			{
				texture = ModMobRenderer.COMMON;
			}
			else if (algaeType == 2)
			{
				texture = ModMobRenderer.UNCOMMON;
			}
			else if (algaeType == 3)
			{
				texture = ModMobRenderer.RARE;
			}
			
			// The null check is what stops unmatched types from drawing anything.
			if (texture != null) {
				// Buffer for drawing the algae overlay texture
				VertexConsumer vertexConsumer = buffer.getBuffer(RenderType.entityCutoutNoCull(texture));
				// Draw the parent model again with the overlay texture
				this.getParentModel().renderToBuffer(poseStack, vertexConsumer, packedLight, OverlayTexture.NO_OVERLAY);
			}
		}
	}
}
