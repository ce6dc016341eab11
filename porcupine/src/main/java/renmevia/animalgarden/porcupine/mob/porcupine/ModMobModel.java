/*
 * Builds and animates a four-legged mob model. createBodyLayer defines a tree of named parts under
 * rootz, and the constructor pulls those same parts back out of the baked tree. setupAnim poses
 * them each frame: it resets every part, then picks walk, idle plus wink, or sit. Walk time comes
 * from limb swing, while the other animations take their time from AnimationState clocks. Both
 * paths end in the static animate, which samples each bone's keyframe channels at the elapsed time
 * and writes the result into the matching part through one shared vector.
 */
package renmevia.animalgarden.porcupine.mob.porcupine;

import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.animation.AnimationChannel;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.animation.Keyframe;
import net.minecraft.client.model.AgeableListModel;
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

public class ModMobModel<T extends ModMob> extends AgeableListModel<T> {
    /**
     * Scratch vector shared by every instance. Each channel's interpolation writes into it and the
     * channel's target reads it straight back, so nothing may use it between those two calls.
     */
    private static final Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();
    /**
     * Key the renderer passes to bakeLayer; the baked tree must contain every part name the
     * constructor asks for.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.tryBuild("animalgarden_porcupine", "porcupine"), "main");

    /**
     * Top of the posed tree. All other parts hang under it, and both the pose reset in setupAnim
     * and rendering through bodyParts start here.
     */
    private final ModelPart rootz;
    private final ModelPart head;
    private final ModelPart leftear;
    private final ModelPart righear;
    private final ModelPart righteyelid;
    private final ModelPart lefteyelid;
    private final ModelPart headneedles;
    private final ModelPart headneedles1;
    private final ModelPart headneedles2;
    private final ModelPart headneedles3;
    private final ModelPart body;

    private final ModelPart tail;
    private final ModelPart tailneedles;
    private final ModelPart tailneedles1;
    private final ModelPart tailneedles2;
    private final ModelPart tailneedles3;
    private final ModelPart leftfrontleg;
    private final ModelPart rightfrontleg;
    private final ModelPart lefthindleg;
    private final ModelPart righthindleg;
    private final ModelPart bodyneedles;
    private final ModelPart needles1;
    private final ModelPart needles2;
    private final ModelPart needles3;
    private final ModelPart needles4;
    private final ModelPart needles5;
    private final ModelPart mainbody;


    /**
     * Looks up parts by the exact names given in createBodyLayer, walking parent by parent.
     * ModelPart.getChild throws for a missing name, so renaming a part in one place but not the
     * other fails at construction.
     */
    public ModMobModel(ModelPart root) {
        this.rootz = root.getChild("rootz");
        this.head = rootz.getChild("head");
        this.leftear = head.getChild("leftear");
        this.righear = head.getChild("righear");
        this.righteyelid = head.getChild("righteyelid");
        this.lefteyelid = head.getChild("lefteyelid");
        this.headneedles = head.getChild("headneedles");
        this.headneedles1 = headneedles.getChild("headneedles1");
        this.headneedles2 = headneedles.getChild("headneedles2");
        this.headneedles3 = headneedles.getChild("headneedles3");
        this.body = rootz.getChild("body");
        this.tail = body.getChild("tail");
        this.tailneedles = tail.getChild("tailneedles");
        this.tailneedles1 = tailneedles.getChild("tailneedles1");
        this.tailneedles2 = tailneedles.getChild("tailneedles2");
        this.tailneedles3 = tailneedles.getChild("tailneedles3");
        this.leftfrontleg = body.getChild("leftfrontleg");
        this.rightfrontleg = body.getChild("rightfrontleg");
        this.lefthindleg = body.getChild("lefthindleg");
        this.righthindleg = body.getChild("righthindleg");
        this.bodyneedles = body.getChild("bodyneedles");
        this.needles1 = bodyneedles.getChild("needles1");
        this.needles2 = bodyneedles.getChild("needles2");
        this.needles3 = bodyneedles.getChild("needles3");
        this.needles4 = bodyneedles.getChild("needles4");
        this.needles5 = bodyneedles.getChild("needles5");
        this.mainbody = body.getChild("mainbody");
    }

    /**
     * Units are model pixels with y pointing down. The rootz offset of 24 puts y = 0 of its
     * children at the entity's feet, so the negative y values below build upward from the ground.
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        PartDefinition root = partdefinition.addOrReplaceChild("rootz", CubeListBuilder.create(), PartPose.offset(0.0F, 24.0F, 1.0F));
        // The head's offset is relative to rootz. Each addBox gives the box's corner then its
        // width, height and depth, and texOffs picks where the box's faces start in the 128 by 128
        // texture.
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 49).addBox(-3.0F, -4.0F, -3.0F, 6.0F, 4.0F, 5.0F, new CubeDeformation(0.0F))
                .texOffs(67, 24).addBox(-4.0F, -2.0F, -3.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(67, 28).addBox(3.0F, -2.0F, -3.0F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(38, 53).addBox(-1.0F, -2.0F, -4.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(15, 61).addBox(-2.0F, -5.0F, -3.0F, 4.0F, 1.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -4.0F, -5.0F));

        head.addOrReplaceChild("leftear", CubeListBuilder.create().texOffs(38, 57).addBox(-1.0F, -2.0F, 0.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(34, 67).addBox(-1.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(2.5F, -4.0F, -2.0F));

        head.addOrReplaceChild("righear", CubeListBuilder.create().texOffs(38, 49).addBox(-1.0F, -2.0F, 0.0F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F))
                .texOffs(67, 32).addBox(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-2.5F, -4.0F, -2.0F));

        // Eyelids are flat boxes of zero depth, slightly inflated, placed a hundredth of a pixel
        // in front of the head's front face at z -3 so the two surfaces do not coincide.
        head.addOrReplaceChild("righteyelid", CubeListBuilder.create().texOffs(67, 35).addBox(-1.0F, 0.0F, 0.014F, 2.0F, 2.0F, 0.0F, new CubeDeformation(0.005F)), PartPose.offset(-2.0F, -4.0F, -3.01F));

        head.addOrReplaceChild("lefteyelid", CubeListBuilder.create().texOffs(67, 38).addBox(-1.0F, 0.0F, 0.014F, 2.0F, 2.0F, 0.0F, new CubeDeformation(0.005F)), PartPose.offset(2.0F, -4.0F, -3.01F));

        // Empty grouping part. Its children's +5 y offset cancels this group's -5, so all three
        // head spines pivot at the head's own origin.
        PartDefinition headneedles = head.addOrReplaceChild("headneedles", CubeListBuilder.create(), PartPose.offset(0.0F, -5.0F, 0.0F));

        headneedles.addOrReplaceChild("headneedles1", CubeListBuilder.create().texOffs(46, 18).addBox(-1.0F, -10.25F, 3.5F, 2.0F, 6.0F, 8.0F, new CubeDeformation(-0.55F)), PartPose.offset(0.0F, 5.0F, -7.0F));

        // The two side spines are the same box as headneedles1, tilted about z by 0.2618 radians
        // (about 15 degrees) to either side. The deformation of -0.55 shrinks each box on every
        // face.
        headneedles.addOrReplaceChild("headneedles2", CubeListBuilder.create().texOffs(46, 33).addBox(-1.0F, -10.25F, 3.5F, 2.0F, 6.0F, 8.0F, new CubeDeformation(-0.55F)), PartPose.offsetAndRotation(0.0F, 5.0F, -7.0F, 0.0F, 0.0F, -0.2618F));

        headneedles.addOrReplaceChild("headneedles3", CubeListBuilder.create().texOffs(46, 48).addBox(-1.0F, -10.25F, 3.5F, 2.0F, 6.0F, 8.0F, new CubeDeformation(-0.55F)), PartPose.offsetAndRotation(0.0F, 5.0F, -7.0F, 0.0F, 0.0F, 0.2618F));

        // Body has no geometry of its own and a zero offset; it groups tail, legs, needles and
        // mainbody so an animation on body moves them all at once.
        PartDefinition body = root.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 0.0F));

        // The tail spines sit two levels under the tail through tailneedles, so any tail rotation
        // carries them along.
        PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(34, 61).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 3.0F, new CubeDeformation(-0.1F)), PartPose.offset(0.0F, -3.25F, 2.25F));

        PartDefinition tailneedles = tail.addOrReplaceChild("tailneedles", CubeListBuilder.create(), PartPose.offset(0.0F, 0.0F, 2.5F));

        tailneedles.addOrReplaceChild("tailneedles1", CubeListBuilder.create().texOffs(29, 0).addBox(-1.0F, -3.5F, -3.5F, 2.0F, 6.0F, 6.0F, new CubeDeformation(-0.75F)), PartPose.offsetAndRotation(0.0F, -1.5F, 1.0F, -0.3054F, 0.0F, 0.0F));

        tailneedles.addOrReplaceChild("tailneedles2", CubeListBuilder.create().texOffs(23, 49).addBox(-1.25F, -3.5F, -3.0F, 2.0F, 6.0F, 5.0F, new CubeDeformation(-0.75F)), PartPose.offsetAndRotation(-1.0F, -1.0F, 0.5F, -0.5236F, -0.0436F, -0.8727F));

        tailneedles.addOrReplaceChild("tailneedles3", CubeListBuilder.create().texOffs(0, 59).addBox(-1.0F, -3.15F, -3.0F, 2.0F, 6.0F, 5.0F, new CubeDeformation(-0.75F)), PartPose.offsetAndRotation(1.35F, -1.0F, 0.25F, -0.5236F, 0.0436F, 0.8727F));

        body.addOrReplaceChild("leftfrontleg", CubeListBuilder.create().texOffs(45, 63).addBox(-1.0F, -0.75F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, -2.25F, -3.5F));

        body.addOrReplaceChild("rightfrontleg", CubeListBuilder.create().texOffs(54, 63).addBox(-1.0F, -0.75F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.5F, -2.25F, -3.5F));

        body.addOrReplaceChild("lefthindleg", CubeListBuilder.create().texOffs(63, 63).addBox(-1.0F, -0.75F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(-1.5F, -2.25F, 1.5F));

        body.addOrReplaceChild("righthindleg", CubeListBuilder.create().texOffs(67, 18).addBox(-1.0F, -0.75F, -1.0F, 2.0F, 3.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, -2.25F, 1.5F));

        // Five spine slabs fan out across the back. needles1 sits on the centre line with only a
        // slight pitch, needles2 and needles3 roll 0.1309 radians (7.5 degrees) outward, and
        // needles4 and needles5 roll 0.3491 radians (20 degrees) outward on each side.
        PartDefinition bodyneedles = body.addOrReplaceChild("bodyneedles", CubeListBuilder.create(), PartPose.offset(0.0F, -4.25F, -0.25F));

        bodyneedles.addOrReplaceChild("needles1", CubeListBuilder.create().texOffs(0, 13).addBox(-1.0F, -6.5F, -2.5F, 2.0F, 8.0F, 9.0F, new CubeDeformation(-0.5F)), PartPose.offsetAndRotation(0.0F, -2.25F, -1.0F, -0.1309F, 0.0F, 0.0F));

        bodyneedles.addOrReplaceChild("needles2", CubeListBuilder.create().texOffs(23, 13).addBox(-1.5F, -6.5F, -2.5F, 2.0F, 8.0F, 9.0F, new CubeDeformation(-0.5F)), PartPose.offsetAndRotation(1.75F, -1.5F, -1.25F, -0.2182F, 0.0F, 0.1309F));

        bodyneedles.addOrReplaceChild("needles3", CubeListBuilder.create().texOffs(23, 31).addBox(-1.0F, -6.5F, -2.5F, 2.0F, 8.0F, 9.0F, new CubeDeformation(-0.5F)), PartPose.offsetAndRotation(-1.25F, -1.5F, -1.25F, -0.2182F, 0.0F, -0.1309F));

        bodyneedles.addOrReplaceChild("needles4", CubeListBuilder.create().texOffs(0, 31).addBox(-1.0F, -6.5F, -2.5F, 2.0F, 8.0F, 9.0F, new CubeDeformation(-0.5F)), PartPose.offsetAndRotation(-2.5F, -1.5F, -1.25F, -0.3491F, 0.0F, -0.3491F));

        bodyneedles.addOrReplaceChild("needles5", CubeListBuilder.create().texOffs(46, 0).addBox(-1.0F, -6.5F, -2.5F, 2.0F, 8.0F, 9.0F, new CubeDeformation(-0.5F)), PartPose.offsetAndRotation(2.5F, -1.5F, -1.25F, -0.3491F, 0.0F, 0.3491F));

        body.addOrReplaceChild("mainbody", CubeListBuilder.create().texOffs(0, 0).addBox(-3.0F, -1.1F, -7.75F, 6.0F, 4.0F, 8.0F, new CubeDeformation(-0.25F)), PartPose.offset(0.0F, -4.9F, 2.75F));

        // Texture coordinates are divided by this 128 by 128 size, so it must match the image the
        // renderer binds or every texOffs above points at the wrong pixels.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    @Override
	public void setupAnim(T entity, float pos, float speed, float ageInTicks, float netHeadYaw, float headPitch) {
        // Animation targets add offsets to the current pose, so every part goes back to its
        // initial pose first. Without this reset the offsets would pile up frame after frame.
        this.rootz.getAllParts().forEach(ModelPart::resetPose);

        if (!entity.isInSittingPose()) {
            // Walk runs only for limb speed strictly between 0.002 and 10. At or outside those
            // bounds, including a standing mob at 0, the idle clock drives the pose instead.
            if (speed > 0.002f && speed < 10) {
                this.animateWalk(ModMobAnimations.walk_animation, pos, speed, 6f, 2.5f);
            } else {
                this.animate(entity.idleAnimationState, ModMobAnimations.idle_animation, ageInTicks, 1f);
            }
            // Wink is applied after walk or idle and adds on top of either one; it runs only while
            // the mob is not sitting.
            this.animate(entity.winkAnimationState, ModMobAnimations.wink_animation, ageInTicks, 1f);
        } else {
            // Sitting replaces walk, idle and wink entirely.
            this.animate(entity.sitAnimationState, ModMobAnimations.sit_animation, ageInTicks, 1f);
        }
	}

    /**
     * Advances the state's clock from ageInTicks at the given speed, then applies the definition
     * only if the state has been started. The playback scale passed on is always 1, whatever the
     * speed argument.
     */
    public void animate(AnimationState state, AnimationDefinition animationDefinition, float ageInTicks, float speed) {
        state.updateTime(ageInTicks, speed);
        state.ifStarted(startedState -> animate(this, animationDefinition, startedState.getAccumulatedTime(), 1f, ANIMATION_VECTOR_CACHE));
    }

    /**
     * Walk time comes from limb swing rather than a clock: limbAngle 2 with max speed 6 gives 2 *
     * 50 * 6 = 600 ms. The amplitude is limbDistance times the factor, capped at 1, so speed 0.2
     * with factor 2.5 plays the walk at half strength, and 0.4 or more plays it fully.
     */
    public void animateWalk(AnimationDefinition animationDefinition, float limbAngle, float limbDistance, float maxAnimationSpeed, float animationScaleFactor) {
        long accumulatedTime = (long)(limbAngle * 50.0f * maxAnimationSpeed);
        float scale = Math.min(limbDistance * animationScaleFactor, 1.0f);
        animate(this, animationDefinition, accumulatedTime, scale, ANIMATION_VECTOR_CACHE);
    }

    /**
     * Converts milliseconds to seconds and wraps looping definitions. 2500 ms on a 2 second loop
     * gives 0.5 s, while a non-looping definition returns 2.5 s and the sampler then holds its
     * last keyframe.
     */
    public static float getElapsedSeconds(AnimationDefinition animationDefinition, long accumulatedTime) {
        float seconds = accumulatedTime / 1000.0f;
        return animationDefinition.looping() ? seconds % animationDefinition.lengthInSeconds() : seconds;
    }

    /**
     * Resolves a bone name. rootz maps to the root itself; any other name maps to the child of the
     * first part, in getAllParts order, that has a child with that name. A name found nowhere
     * gives an empty result, and that bone is skipped.
     */
    public Optional<ModelPart> getAnyDescendantWithName(String string) {
        return string.equals("rootz") ? Optional.of(rootz) : this.rootz.getAllParts().filter(part -> part.hasChild(string)).findFirst().map(part -> part.getChild(string));
    }

    /**
     * For each bone in the definition, finds its part. For each of that bone's channels, it picks
     * the keyframe pair around the elapsed time, interpolates between them into vectorCache and
     * has the channel's target apply that vector to the part.
     */
    public static void animate(ModMobModel<?> model, AnimationDefinition animationDefinition, long accumulatedTime, float scale, Vector3f vectorCache) {
        float elapsedSeconds = getElapsedSeconds(animationDefinition, accumulatedTime);
        for (Map.Entry<String, List<AnimationChannel>> entry : animationDefinition.boneAnimations().entrySet()) {
            Optional<ModelPart> optional = model.getAnyDescendantWithName(entry.getKey());
            List<AnimationChannel> list = entry.getValue();
            optional.ifPresent(modelPart -> list.forEach(animationChannel -> {
                Keyframe[] keyframes = animationChannel.keyframes();
                // The binary search yields the first keyframe whose timestamp is at or after the
                // elapsed time, and one before it is the keyframe just passed. With keyframes at
                // 0, 0.5 and 1.0 s and 0.75 s elapsed, the search gives 2, so i is 1 and j is 2.
                int i = Math.max(0, Mth.binarySearch(0, keyframes.length, index -> elapsedSeconds <= keyframes[index].timestamp()) - 1);
                // Past the last keyframe the search gives the array length, so i and j both land
                // on the final keyframe.
                int j = Math.min(keyframes.length - 1, i + 1);
                Keyframe keyframe = keyframes[i];
                Keyframe nextKeyframe = keyframes[j];
                float sinceKeyframe = elapsedSeconds - keyframe.timestamp();
                // Fraction of the way from keyframe i to keyframe j: 0.25 / 0.5 = 0.5 in the
                // example above. When i equals j it is 0, which holds the final keyframe's value.
                float progress = j != i ? Mth.clamp(sinceKeyframe / (nextKeyframe.timestamp() - keyframe.timestamp()), 0.0f, 1.0f) : 0.0f;
                // The interpolation mode of the keyframe being approached decides the curve. The
                // result is multiplied by scale, which is how animateWalk weakens the walk at low
                // speed.
                nextKeyframe.interpolation().apply(vectorCache, progress, keyframes, i, j, scale);
                animationChannel.target().apply(modelPart, vectorCache);
            }));
        }
    }

    /**
     * No head parts: the whole tree renders through bodyParts, so AgeableListModel gives the head
     * no separate treatment for young mobs.
     */
    @Override
    protected Iterable<ModelPart> headParts() {
        return ImmutableList.of();
    }

    /**
     * Returning rootz alone still draws every part, since a part renders its children with it.
     */
    @Override
    protected Iterable<ModelPart> bodyParts() {
        return ImmutableList.of(this.rootz);
    }
}
