// Stand-in for Minecraft's AgeableListModel: a model drawn as its head parts, then its body parts.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

/** A baby's smaller size comes from the renderer (LivingEntity.getScale()), not from here. */
public abstract class AgeableListModel<E extends Entity> extends EntityModel<E> {

    protected abstract Iterable<ModelPart> headParts();

    protected abstract Iterable<ModelPart> bodyParts();

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer consumer, int light, int overlay, int color) {
        for (ModelPart part : headParts()) {
            part.render(poseStack, consumer, light, overlay, color);
        }
        for (ModelPart part : bodyParts()) {
            part.render(poseStack, consumer, light, overlay, color);
        }
    }
}
