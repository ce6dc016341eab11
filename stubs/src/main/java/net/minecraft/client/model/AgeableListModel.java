// Stand-in for Minecraft's AgeableListModel: a model drawn as head parts and body parts, halved when young.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();

    /** A young model is drawn at half size with its feet kept on the ground (model y 24 = 1.5 blocks). */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        poseStack.pushPose();
        if (young) {
            poseStack.translate(0.0F, 0.75F, 0.0F);
            poseStack.scale(0.5F, 0.5F, 0.5F);
        }
        for (ModelPart part : headParts()) {
            part.render(poseStack, consumer, light, overlay, color);
        }
        for (ModelPart part : bodyParts()) {
            part.render(poseStack, consumer, light, overlay, color);
        }
        poseStack.popPose();
    }
}
