/*
 * Builds and animates the rhino's client model. createBodyLayer describes five cubes (body, head,
 * one eye, two ears) under an empty "rootz" pivot, and the constructor keeps the baked "rootz"
 * part. Each frame, setupAnim resets every part, applies each started entity AnimationState with
 * its matching MobAnimations definition, then adds a walk or run cycle driven by limb swing. Both
 * animation paths hand the keyframe work to the manatee model's static animate, which finds bones
 * through getAnyDescendantWithName and shares one scratch vector. renderToBuffer draws the whole
 * tree from rootz.
 */
package renmevia.animalgarden.whiterhinoceros.mob;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Optional;

import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.AnimationState;

import org.joml.Vector3f;

public class ModMobModel<T extends ModMob> extends EntityModel<T> {
    /**
     * Names the layer whose baked ModelPart reaches the constructor; that mesh must contain the
     * "rootz" child built in createBodyLayer.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.tryBuild(
            "animalgarden_whiterhinoceros", "mob"), "main");
    /**
     * Top of every animated part; bone lookups, pose resets and rendering all start here.
     */
    private final ModelPart rootz;

    public ModMobModel(ModelPart root) {
        // getChild fails when the baked mesh has no "rootz" child, so the root passed in must come
        // from createBodyLayer's mesh.
        this.rootz = root.getChild("rootz");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // rootz sits 24 pixels down, the model's ground line. The body box spans y -12 to 0 from
        // there, so its bottom face rests exactly at the feet.
        PartDefinition rootz = partdefinition.addOrReplaceChild("rootz", CubeListBuilder.create(),
                PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition body = rootz.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F,
                -12.0F, -9.0F, 10.0F, 12.0F, 18.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The head pivots on the body's front face (z -9), 8 pixels above the ground line, and its
        // box runs 8 further forward. Head turns therefore swing about that neck joint.
        PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 30).addBox(-3.0F,
                -3.0F, -8.0F, 6.0F, 6.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -8.0F, -9.0F));

        // The single eye is pivoted on the head box's +x face (x 3). Its box starts at x 0, so it
        // pokes out of that side; MobAnimations targets only this eye.
        head.addOrReplaceChild("leftEye", CubeListBuilder.create().texOffs(28, 30).addBox(0.0F, -0.5F, -0.5F, 1.0F,
                1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(3.0F, -1.0F, -5.0F));

        // The ears stand on the head's top face (y -3), mirrored at x 2 and -2, with boxes
        // reaching 2 pixels higher.
        head.addOrReplaceChild("leftEar", CubeListBuilder.create().texOffs(32, 30).addBox(-0.5F, -2.0F, -0.5F, 1.0F,
                2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(2.0F, -3.0F, -1.0F));

        head.addOrReplaceChild("rightEar", CubeListBuilder.create().texOffs(36, 30).addBox(-0.5F, -2.0F, -0.5F, 1.0F,
                2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.0F, -3.0F, -1.0F));

        // All UV nets fit in 64 by 64. The body net is 56x30 at (0,0) and the head net 28x14 at
        // (0,30). To its right come the eye (4x2 at u 28), left ear (4x3 at u 32) and right ear
        // (4x3 at u 36).
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        // Resetting first makes every frame start from the baked pose, so offsets applied last
        // frame don't carry over.
        this.rootz.getAllParts().forEach(ModelPart::resetPose);

        // Every state advances on the same ageInTicks at speed 1; a state that isn't started
        // applies nothing.
        this.animate(entity.wink, MobAnimations.wink, ageInTicks, 1.0F);
        this.animate(entity.breathing, MobAnimations.breathing, ageInTicks, 1.0F);
        this.animate(entity.eyeLookUp, MobAnimations.eyeLookUp, ageInTicks, 1.0F);
        this.animate(entity.eyeLookDown, MobAnimations.eyeLookDown, ageInTicks, 1.0F);
        this.animate(entity.eyeLookBackwards, MobAnimations.eyeLookBackwards, ageInTicks, 1.0F);
        this.animate(entity.eyeLookForward, MobAnimations.eyeLookForward, ageInTicks, 1.0F);
        this.animate(entity.sitDown, MobAnimations.sitDown, ageInTicks, 1.0F);
        this.animate(entity.sitting, MobAnimations.sitting, ageInTicks, 1.0F);
        this.animate(entity.headLookUp, MobAnimations.headLookUp, ageInTicks, 1.0F);
        this.animate(entity.headLookDown, MobAnimations.headLookDown, ageInTicks, 1.0F);
        this.animate(entity.headLookLeft, MobAnimations.headLookLeft, ageInTicks, 1.0F);
        this.animate(entity.headLookRight, MobAnimations.headLookRight, ageInTicks, 1.0F);
        this.animate(entity.headLookMoreUp, MobAnimations.headLookMoreUp, ageInTicks, 1.0F);
        this.animate(entity.headLookMoreDown, MobAnimations.headLookMoreDown, ageInTicks, 1.0F);
        this.animate(entity.headLookMoreLeft, MobAnimations.headLookMoreLeft, ageInTicks, 1.0F);
        this.animate(entity.headLookMoreRight, MobAnimations.headLookMoreRight, ageInTicks, 1.0F);
        this.animate(entity.headTiltLeft, MobAnimations.headTiltLeft, ageInTicks, 1.0F);
        this.animate(entity.headTiltRight, MobAnimations.headTiltRight, ageInTicks, 1.0F);
        this.animate(entity.headTiltMoreLeft, MobAnimations.headTiltMoreLeft, ageInTicks, 1.0F);
        this.animate(entity.headTiltMoreRight, MobAnimations.headTiltMoreRight, ageInTicks, 1.0F);
        this.animate(entity.eat, MobAnimations.eat, ageInTicks, 1.0F);
        this.animate(entity.rightEar, MobAnimations.rightEar, ageInTicks, 1.0F);
        this.animate(entity.rightEar2, MobAnimations.rightEar2, ageInTicks, 1.0F);
        this.animate(entity.leftEar, MobAnimations.leftEar, ageInTicks, 1.0F);
        this.animate(entity.leftEar2, MobAnimations.leftEar2, ageInTicks, 1.0F);
        this.animate(entity.sniffing, MobAnimations.sniffing, ageInTicks, 1.0F);
        this.animate(entity.pierceAttack1, MobAnimations.pierceAttack1, ageInTicks, 1.0F);
        this.animate(entity.pierceAttack2, MobAnimations.pierceAttack2, ageInTicks, 1.0F);
        this.animate(entity.pierceAttack3, MobAnimations.pierceAttack3, ageInTicks, 1.0F);

        // Age below 0 means a baby, and babies use a cycle speed of 1.25 whether walking or
        // running. Adults use 4 running and 2.5 walking. The run scale factor of 25, against 5,
        // reaches full amplitude at a much smaller limb swing amount.
        if (entity.isRunning) {
            this.animateWalk(MobAnimations.run, limbSwing, limbSwingAmount, entity.getAge() < 0 ? 1.25F : 4F, 25f);
        } else {
            this.animateWalk(MobAnimations.walk, limbSwing, limbSwingAmount, entity.getAge() < 0 ? 1.25F : 2.5F, 5f);
        }
    }

    /**
     * One scratch vector shared by every instance and every call, passed to each animate call
     * instead of a fresh one.
     */
    private final static Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();

    /**
     * speed only sets how fast the state's clock advances; the definition itself is always applied
     * at scale 1, and only while the state is started.
     */
    public void animate(AnimationState animationState, AnimationDefinition definition, float ageInTicks,
                        float speed) {
        animationState.updateTime(ageInTicks, speed);
        animationState.ifStarted((state) -> {
            renmevia.animalgarden.manatee.mob.ModMobModel.animate(this::getAnyDescendantWithName, definition,
                    state.getAccumulatedTime(), 1.0F, ANIMATION_VECTOR_CACHE);
        });
    }

    public void animateWalk(AnimationDefinition definition, float limbSwing, float limbSwingAmount,
                            float maxAnimationSpeed, float animationScaleFactor) {
        // Time comes from limbSwing rather than a clock, so the cycle advances only as the legs
        // move. For example, limbSwing 2 at the adult walk speed 2.5 gives 2 * 50 * 2.5 = 250,
        // truncated to a long.
        long accumulatedTime = (long) (limbSwing * 50.0F * maxAnimationSpeed);
        // Amplitude grows with limbSwingAmount and is capped at 1. Walking at 0.1 gives 0.5;
        // running at 0.1 gives 2.5, which is clamped to 1.0.
        float scale = Math.min(limbSwingAmount * animationScaleFactor, 1.0F);
        renmevia.animalgarden.manatee.mob.ModMobModel.animate(this::getAnyDescendantWithName, definition, accumulatedTime, scale,
                ANIMATION_VECTOR_CACHE);
    }

    /**
     * Resolves the bone names used by the definitions. "rootz" maps to the field; any other name
     * maps to the child of the first part under rootz that has a direct child with that name, or
     * to empty when none does. With repeated names, the first match in stream order wins;
     * "leftEye", for example, is found as a child of head.
     */
    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        return name.equals("rootz") ? Optional.of(this.rootz) : this.rootz.getAllParts().filter((part) -> {
            return part.hasChild(name);
        }).findFirst().map((part) -> {
            return part.getChild(name);
        });
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                               int packedOverlay, int color) {
        // The mesh root holds only rootz, so drawing rootz draws every cube.
        this.rootz.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
