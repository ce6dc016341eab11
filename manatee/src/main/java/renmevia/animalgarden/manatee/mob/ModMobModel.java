/*
 * Builds the manatee's mesh and poses it each frame. The body is the main block, with the head as
 * its child and the eye and mouth hanging from the head, all under a "rootz" part shifted 24 down.
 * setupAnim resets every part, layers the entity's timed animation states on top, then adds a swim
 * or crawl cycle driven by limb swing. The static animate routine interpolates keyframes onto
 * named parts, and other models call it too. All calls share one static scratch vector.
 */
package renmevia.animalgarden.manatee.mob;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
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
import net.minecraft.util.Mth;
import net.minecraft.world.entity.AnimationState;

import org.joml.Vector3f;

public class ModMobModel<T extends ModMob> extends EntityModel<T> {
    /**
     * ClientEvents registers the mesh under this location; its namespace must stay the mod id.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.tryBuild(
            "animalgarden_manatee", "mob"), "main");
    private final ModelPart rootz;

    public ModMobModel(ModelPart root) {
        // The baked root must contain a "rootz" child, as createBodyLayer builds it.
        this.rootz = root.getChild("rootz");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition rootz = partdefinition.addOrReplaceChild("rootz", CubeListBuilder.create(),
                PartPose.offset(0.0F, 24.0F, 0.0F));

        PartDefinition body = rootz.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-6.0F,
                -10.0F, -10.0F, 12.0F, 10.0F, 20.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

        PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 30).addBox(-4.0F,
                -3.0F, -6.0F, 8.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -5.0F, -10.0F));

        // Parented to the head, so the eye follows every head turn and tilt.
        head.addOrReplaceChild("leftEye", CubeListBuilder.create().texOffs(28, 30).addBox(0.0F, -0.5F, -0.5F, 1.0F,
                1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(4.0F, -1.0F, -4.0F));

        head.addOrReplaceChild("mouth", CubeListBuilder.create().texOffs(0, 42).addBox(-3.0F, 0.0F, -1.0F, 6.0F,
                2.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 1.0F, -5.0F));

        // The texture is 64 by 64; every texOffs above must fit inside it.
        return LayerDefinition.create(meshdefinition, 64, 64);
    }

    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        // Animation targets add onto a part's current pose, so without this reset rotations would
        // pile up from frame to frame.
        this.rootz.getAllParts().forEach(ModelPart::resetPose);

        // Each state plays on its own clock. Several touch the same part, such as head and mouth,
        // and their offsets add up.
        this.animate(entity.wink, MobAnimations.wink, ageInTicks, 1.0F);
        this.animate(entity.sniffing, MobAnimations.sniffing, ageInTicks, 1.0F);
        this.animate(entity.openMouth, MobAnimations.openMouth, ageInTicks, 1.0F);
        this.animate(entity.lookLeft, MobAnimations.lookLeft, ageInTicks, 1.0F);
        this.animate(entity.lookRight, MobAnimations.lookRight, ageInTicks, 1.0F);
        this.animate(entity.lookUp, MobAnimations.lookUp, ageInTicks, 1.0F);
        this.animate(entity.lookDown, MobAnimations.lookDown, ageInTicks, 1.0F);
        this.animate(entity.headTiltLeft, MobAnimations.headTiltLeft, ageInTicks, 1.0F);
        this.animate(entity.headTiltRight, MobAnimations.headTiltRight, ageInTicks, 1.0F);
        this.animate(entity.eat, MobAnimations.eat, ageInTicks, 1.0F);
        this.animate(entity.swimming, MobAnimations.swimming, ageInTicks, 1.0F);
        this.animate(entity.crawlingOnGround, MobAnimations.crawlingOnGround, ageInTicks, 1.0F);

        if (entity.isInWater()) {
            // Babies (negative age) get a slower cycle: 1.0 in water and 1.25 on land, against 2.5
            // for adults. Swimming uses a scale factor of 3, crawling 5.
            this.animateWalk(MobAnimations.swimming, limbSwing, limbSwingAmount, entity.getAge() < 0 ? 1.0F : 2.5F, 3f);
        } else {
            this.animateWalk(MobAnimations.crawlingOnGround, limbSwing, limbSwingAmount,
                    entity.getAge() < 0 ? 1.25F : 2.5F, 5f);
        }
    }

    /**
     * Every animate call writes into this one vector as scratch, so calls must run one at a time.
     */
    private final static Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();

    public void animate(AnimationState animationState, AnimationDefinition definition, float ageInTicks,
                        float speed) {
        // The speed is applied here to the state's clock; the inner call gets 1.0 as its scale, so
        // it is not applied twice.
        animationState.updateTime(ageInTicks, speed);
        animationState.ifStarted((state) -> {
            animate(this::getAnyDescendantWithName, definition, state.getAccumulatedTime(), 1.0F, ANIMATION_VECTOR_CACHE);
        });
    }

    public void animateWalk(AnimationDefinition definition, float limbSwing, float limbSwingAmount,
                            float maxAnimationSpeed, float animationScaleFactor) {
        // Limb swing counts ticks, and a tick is 50 ms. A limb swing of 2 at a maximum speed of
        // 2.5 plays the definition at 250 ms.
        long accumulatedTime = (long) (limbSwing * 50.0F * maxAnimationSpeed);
        // Movement strength is capped at full: 0.1 × 5 gives 0.5, half strength, while 0.4 × 3 =
        // 1.2 is held at 1.
        float scale = Math.min(limbSwingAmount * animationScaleFactor, 1.0F);
        animate(this::getAnyDescendantWithName, definition, accumulatedTime, scale, ANIMATION_VECTOR_CACHE);
    }

    public static float getElapsedSeconds(AnimationDefinition definition, long accumulatedTime) {
        float seconds = accumulatedTime / 1000.0F;
        // A looping definition wraps, so 2.5 s in a 2.0 s loop reads as 0.5 s. A non-looping one
        // keeps growing, and the keyframe search then holds its last frame.
        return definition.looping() ? seconds % definition.lengthInSeconds() : seconds;
    }

    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        // "rootz" is returned directly. Any other name goes to the first part in rootz's part
        // stream that has a direct child with that name, so with duplicate names the first one
        // wins.
        return name.equals("rootz") ? Optional.of(this.rootz) : this.rootz.getAllParts().filter((part) -> {
            return part.hasChild(name);
        }).findFirst().map((part) -> {
            return part.getChild(name);
        });
    }

    /** Plays a definition on the parts that the finder names; the rhino's and the gorilla's models play theirs through it too. */
    public static void animate(Function<String, Optional<ModelPart>> parts, AnimationDefinition definition, long accumulatedTime,
                               float scale, Vector3f animationVecCache) {
        float elapsedSeconds = getElapsedSeconds(definition, accumulatedTime);
        for (Map.Entry<String, List<AnimationChannel>> entry : definition.boneAnimations().entrySet()) {
            // Bones with no matching part are skipped without error.
            Optional<ModelPart> optional = parts.apply(entry.getKey());
            List<AnimationChannel> list = entry.getValue();
            optional.ifPresent((part) -> {
                list.forEach((channel) -> {
                    Keyframe[] keyframes = channel.keyframes();
                    // The search gives the first keyframe whose timestamp is at least the elapsed
                    // time; subtracting one and clamping at 0 gives the frame before it. With
                    // timestamps 0, 1 and 2 and 1.5 s elapsed, the search gives 2, so i is 1 and j
                    // is 2. At 0 s, i is 0 and j is 1.
                    int i = Math.max(0, Mth.binarySearch(0, keyframes.length, (index) -> {
                        return elapsedSeconds <= keyframes[index].timestamp();
                    }) - 1);
                    // Past the last timestamp, such as 3 s against 0, 1 and 2, the search gives 3,
                    // so i and j are both 2 and the last frame is held.
                    int j = Math.min(keyframes.length - 1, i + 1);
                    Keyframe keyframe = keyframes[i];
                    Keyframe nextKeyframe = keyframes[j];
                    float sinceKeyframe = elapsedSeconds - keyframe.timestamp();
                    float progress;
                    // When only one keyframe applies, i equals j; progress stays 0 instead of
                    // dividing by a zero gap.
                    if (j != i) {
                        progress = Mth.clamp(sinceKeyframe / (nextKeyframe.timestamp() - keyframe.timestamp()), 0.0F, 1.0F);
                    } else {
                        progress = 0.0F;
                    }

                    // The next keyframe's interpolation sets the curve toward it and writes the
                    // scaled result into the shared vector, which the channel's target then
                    // applies to the part.
                    nextKeyframe.interpolation().apply(animationVecCache, progress, keyframes, i, j, scale);
                    channel.target().apply(part, animationVecCache);
                });
            });
        }
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int packedLight,
                               int packedOverlay, int color) {
        // Only rootz is rendered directly; every other part is drawn as one of its descendants.
        this.rootz.render(poseStack, vertexConsumer, packedLight, packedOverlay, color);
    }
}
