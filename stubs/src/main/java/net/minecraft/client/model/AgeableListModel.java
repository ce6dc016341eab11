// Stand-in for Minecraft's AgeableListModel: a model drawn as its head parts, then its body parts, a young one's body at half size.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** Young: the head parts shifted by (0, 5, 2) model units, the body parts at half size and lowered to stay on the ground. */
public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();

    /**
     * Offsets and scales are fixed here at Minecraft's defaults; the real class takes them from
     * its constructor.
     */
    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        poseStack.pushPose();
        if (young) {
            poseStack.translate(0.0F, 5.0F / 16.0F, 2.0F / 16.0F);
        }
        for (ModelPart part : headParts()) {
            part.render(poseStack, consumer, light, overlay, color);
        }
        poseStack.popPose();
        poseStack.pushPose();
        if (young) {
            poseStack.scale(0.5F, 0.5F, 0.5F);
            poseStack.translate(0.0F, 1.5F, 0.0F);
        }
        for (ModelPart part : bodyParts()) {
            part.render(poseStack, consumer, light, overlay, color);
        }
        poseStack.popPose();
    }
}
