/*
 * Builds and animates the client-side model for this mod's mob. createBodyLayer defines a named
 * part tree under a single "rootz" node, and the constructor looks up the named parts from that
 * baked tree. Each frame, setupAnim resets every pose. It then layers keyframed clips, each driven
 * by one of the entity's AnimationState fields, and ends with one locomotion clip chosen from
 * water, running or walking state. The static animate method resolves each clip bone to a part by
 * name, picks the two keyframes around the current time, and interpolates between them. It writes
 * the result through one shared scratch vector before applying it to the part.
 */
package renmevia.animalgarden.spottedhyena.mob;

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

/**
 * Every part hangs under rootz, and rootz is the only part handed to AgeableListModel. Rendering,
 * pose resets and name lookups all start from that single node.
 */
public class ModMobModel<T extends ModMob> extends AgeableListModel<T> {
    /**
     * Registry key for the adult mesh, paired with createBodyLayer when layer definitions are
     * registered; tryBuild returns null if the namespace or path were not valid resource
     * characters.
     */
    public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.tryBuild(
            "animalgarden_spottedhyena", "mob"), "main");
    /**
     * Separate key for the young variant's mesh, so it can be registered with its own layer
     * definition.
     */
    public static final ModelLayerLocation BABY_LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.tryBuild(
            "animalgarden_spottedhyena", "mob_baby"), "main");
    /**
     * Top of the animated hierarchy; bone names in MobAnimations resolve to descendants of this
     * part or to "rootz" itself.
     */
    private final ModelPart rootz;
    private final ModelPart neck;
    private final ModelPart neckhair;
    private final ModelPart head;
    private final ModelPart mouth;
    private final ModelPart nose;
    private final ModelPart bottomMouth;
    private final ModelPart leftEar;
    private final ModelPart rightEar;
    private final ModelPart leftEyeBush;
    private final ModelPart leftEye;
    private final ModelPart leftEyeBall;
    private final ModelPart rightEyeBush;
    private final ModelPart rightEye;
    private final ModelPart rightEyeBall;
    private final ModelPart headHair;
    private final ModelPart body;
    private final ModelPart chest;
    private final ModelPart bodyhair;
    private final ModelPart rightHindLeg;
    private final ModelPart rightHindLeg2;
    private final ModelPart rightHindLegPaw;
    private final ModelPart leftHindLeg;
    private final ModelPart leftHindLeg2;
    private final ModelPart leftHindLegPaw;
    private final ModelPart rightFrontLeg;
    private final ModelPart rightFrontLeg2;
    private final ModelPart rightFrontLegPaw;
    private final ModelPart leftFrontLeg;
    private final ModelPart leftFrontLeg2;
    private final ModelPart leftFrontLegPaw;
    private final ModelPart tail;

    /**
     * Expects the baked root of createBodyLayer's mesh. Each getChild fails if the name is absent,
     * so any renamed or removed part in createBodyLayer must be renamed here too. The
     * unnamed-looking "cube_r" children carry only geometry and are not looked up.
     */
    public ModMobModel(ModelPart root) {
        this.rootz = root.getChild("rootz");
        this.neck = this.rootz.getChild("neck");
        this.neckhair = this.neck.getChild("neckhair");
        this.head = this.neck.getChild("head");
        this.mouth = this.head.getChild("mouth");
        this.nose = this.mouth.getChild("nose");
        this.bottomMouth = this.mouth.getChild("bottomMouth");
        this.leftEar = this.head.getChild("leftEar");
        this.rightEar = this.head.getChild("rightEar");
        this.leftEyeBush = this.head.getChild("leftEyeBush");
        this.leftEye = this.head.getChild("leftEye");
        this.leftEyeBall = this.leftEye.getChild("leftEyeBall");
        this.rightEyeBush = this.head.getChild("rightEyeBush");
        this.rightEye = this.head.getChild("rightEye");
        this.rightEyeBall = this.rightEye.getChild("rightEyeBall");
        this.headHair = this.head.getChild("headHair");
        this.body = this.rootz.getChild("body");
        this.chest = this.body.getChild("chest");
        this.bodyhair = this.body.getChild("bodyhair");
        this.rightHindLeg = this.body.getChild("rightHindLeg");
        this.rightHindLeg2 = this.rightHindLeg.getChild("rightHindLeg2");
        this.rightHindLegPaw = this.rightHindLeg2.getChild("rightHindLegPaw");
        this.leftHindLeg = this.body.getChild("leftHindLeg");
        this.leftHindLeg2 = this.leftHindLeg.getChild("leftHindLeg2");
        this.leftHindLegPaw = this.leftHindLeg2.getChild("leftHindLegPaw");
        this.rightFrontLeg = this.body.getChild("rightFrontLeg");
        this.rightFrontLeg2 = this.rightFrontLeg.getChild("rightFrontLeg2");
        this.rightFrontLegPaw = this.rightFrontLeg2.getChild("rightFrontLegPaw");
        this.leftFrontLeg = this.body.getChild("leftFrontLeg");
        this.leftFrontLeg2 = this.leftFrontLeg.getChild("leftFrontLeg2");
        this.leftFrontLegPaw = this.leftFrontLeg2.getChild("leftFrontLegPaw");
        this.tail = this.body.getChild("tail");
    }

    /**
     * Child offsets are relative to the parent pivot, so positions add down the tree. For example,
     * neck sits at (0, 24, 0) + (0, -12.1778, -3.7893) = (0, 11.8222, -3.7893). head adds (0.5,
     * 0.1778, -5.2107), giving (0.5, 12.0, -9.0).
     */
    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshdefinition = new MeshDefinition();
        PartDefinition partdefinition = meshdefinition.getRoot();

        // rootz carries no boxes of its own and exists as the pivot that rest poses and bone
        // animations move as a whole.
        PartDefinition rootz = partdefinition.addOrReplaceChild("rootz", CubeListBuilder.create(),
                PartPose.offset(0.0F, 24.0F, 0.0F));

        // The neck is an empty pivot. Its visible box is on the rotated cube_r1 child, so
        // animating neck rotates around this point rather than around the tilted box.
        PartDefinition neck = rootz.addOrReplaceChild("neck", CubeListBuilder.create(),
                PartPose.offset(0.0F, -12.1778F, -3.7893F));

        // A rotation of -0.3491 radians tilts the box about 20 degrees around X. The -0.1
        // deformation shrinks each face inward, so the 7x6x8 box renders as 6.8x5.8x7.8 while
        // keeping its texture mapping.
        neck.addOrReplaceChild("cube_r1", CubeListBuilder.create().texOffs(0, 25).addBox(
                -3.5F, -3.5F, -3.0F, 7.0F, 6.0F, 8.0F, new CubeDeformation(-0.1F)), PartPose.offsetAndRotation(0.0F,
                0.1278F, -3.1107F, -0.3491F, 0.0F, 0.0F));

        PartDefinition neckhair = neck.addOrReplaceChild("neckhair", CubeListBuilder.create(),
                PartPose.offset(0.0F, -2.7456F, -1.8589F));

        // All four boxes sit on one rotated child, so they share the same tilt as cube_r1. A -0.01
        // deformation insets them slightly.
        neckhair.addOrReplaceChild("cube_r2", CubeListBuilder.create().texOffs(68, 71)
                .addBox(-1.0F, -8.98F, -1.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.01F)).texOffs(50, 65).addBox(
                        -1.0F, -8.98F, -4.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(-0.01F)).texOffs(48, 39).addBox(
                        -1.0F, -8.0F, -4.0F, 1.0F, 2.0F, 7.0F, new CubeDeformation(-0.01F)).texOffs(66, 0).addBox(
                        -1.0F, -8.98F, 1.0F, 1.0F, 1.0F, 2.0F, new CubeDeformation(-0.01F)),
                PartPose.offsetAndRotation(0.5F, 6.9235F, -1.3518F, -0.3491F, 0.0F, 0.0F));

        // head is a child of neck, so any neck rotation also carries the head, ears, eyes and
        // mouth.
        PartDefinition head = neck.addOrReplaceChild("head", CubeListBuilder.create().texOffs(31, 25).addBox(-4.0F,
                -5.0F, -5.0F, 7.0F, 7.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.5F, 0.1778F, -5.2107F));

        // The boxes after the first use negative deformations of -0.25 to -0.4. With a 1x2x1 size
        // and -0.25, each renders as 0.5x1.5x0.5, allowing details smaller than one texture pixel.
        // The slight 0.0436 radian X tilt is the rest pose that resetPose returns to.
        PartDefinition mouth = head.addOrReplaceChild("mouth", CubeListBuilder.create().texOffs(17, 52).addBox(-1.5F,
                -2.45F, -2.75F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(58, 71).addBox(0.7F, -1.85F,
                -0.45F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(63, 71).addBox(-1.7F, -1.85F, 0.2F, 1.0F
                , 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(71, 61).addBox(0.7F, -1.85F, 0.3F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.25F)).texOffs(71, 57).addBox(-1.7F, -1.85F, -0.45F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.25F)).texOffs(38, 66).addBox(0.7F, -1.6F, -1.2F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.25F)).texOffs(33, 66).addBox(0.7F, -1.6F, -1.95F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.25F)).texOffs(28, 66).addBox(-1.7F, -1.6F, -1.2F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.25F)).texOffs(66, 13).addBox(-1.7F, -1.6F, -1.95F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.25F)).texOffs(53, 71).addBox(-1.7F, -1.45F, -2.65F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.25F)).texOffs(73, 6).addBox(-0.39F, -0.85F, -2.65F, 1.0F, 1.0F, 1.0F,
                new CubeDeformation(-0.4F)).texOffs(73, 3).addBox(-0.835F, -0.85F, -2.65F, 1.0F, 1.0F, 1.0F,
                new CubeDeformation(-0.4F)).texOffs(73, 0).addBox(-0.165F, -0.85F, -2.65F, 1.0F, 1.0F, 1.0F,
                new CubeDeformation(-0.4F)).texOffs(72, 68).addBox(-0.61F, -0.85F, -2.65F, 1.0F, 1.0F, 1.0F,
                new CubeDeformation(-0.4F)).texOffs(71, 21).addBox(0.15F, -1.6F, -2.65F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.35F)).texOffs(71, 17).addBox(-1.15F, -1.6F, -2.65F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.35F)).texOffs(71, 13).addBox(0.7F, -1.45F, -2.65F, 1.0F, 2.0F, 1.0F,
                new CubeDeformation(-0.25F)),
                PartPose.offsetAndRotation(-0.5F, 1.5F, -6.05F, 0.0436F, 0.0F, 0.0F));

        // A +0.05 deformation inflates the nose box a little on every face, so it renders over the
        // surfaces it overlaps.
        mouth.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(66, 4).addBox(-0.5F
                , -1.0F, -1.0F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.05F)),
                PartPose.offset(-0.5F, -1.45F, -1.75F));

        // bottomMouth is a child of mouth, so it follows the mouth's pose and can still be rotated
        // on its own around its pivot at (0, -0.95, 2.0) relative to the mouth.
        mouth.addOrReplaceChild("bottomMouth", CubeListBuilder.create().texOffs(43, 59)
                .addBox(-1.5F, 0.5F, -4.5F, 3.0F, 1.0F, 4.0F, new CubeDeformation(0.0F)).texOffs(10, 68).addBox(0.5F,
                        -0.5F, -4.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(20, 68).addBox(-1.1F
                        , -0.2F, -4.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.35F)).texOffs(43, 69).addBox(0.1F,
                        -0.2F, -4.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.35F)).texOffs(5, 72).addBox(-0.61F,
                        -0.1F, -4.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.4F)).texOffs(20, 72).addBox(-0.165F,
                        -0.1F, -4.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.4F)).texOffs(15, 72).addBox(-0.835F,
                        -0.1F, -4.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.4F)).texOffs(10, 72).addBox(-0.39F,
                        -0.1F, -4.5F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.4F)).texOffs(15, 68).addBox(-1.5F,
                        -0.5F, -4.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(48, 69).addBox(-1.5F,
                        -0.3F, -3.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(25, 70).addBox(-1.5F,
                        -0.3F, -2.75F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(35, 70).addBox(0.5F,
                        -0.3F, -3.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(30, 70).addBox(0.5F,
                        -0.3F, -2.75F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(72, 65).addBox(-1.5F,
                        -0.1F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(72, 45).addBox(0.5F,
                        -0.1F, -2.0F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.25F)),
                PartPose.offset(0.0F, -0.95F, 2.0F));

        // The ears share one box shape and mirror each other's X offset around the head's centre
        // line.
        head.addOrReplaceChild("leftEar", CubeListBuilder.create().texOffs(65, 35).addBox(
                -1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.offset(3.0F, -5.0F, -3.5F));

        head.addOrReplaceChild("rightEar", CubeListBuilder.create().texOffs(65, 40).addBox(
                -1.5F, -1.5F, -0.5F, 3.0F, 3.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-4.0F, -5.0F, -3.5F));

        head.addOrReplaceChild("leftEyeBush", CubeListBuilder.create().texOffs(66, 10)
                .addBox(-0.25F, -1.25F, -0.52F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.01F)), PartPose.offset(1.25F
                , -2.73F, -4.52F));

        // leftEye is kept as a PartDefinition because leftEyeBall is attached under it. Moving the
        // eye therefore moves the eyeball with it.
        PartDefinition leftEye = head.addOrReplaceChild("leftEye", CubeListBuilder.create().texOffs(58, 35).addBox(
                -0.875F, -1.9F, -0.395F, 2.0F, 2.0F, 1.0F, new CubeDeformation(-0.05F)),
                PartPose.offset(1.875F, -1.1F, -4.665F));

        // Two 1-wide boxes side by side form the eyeball. Each shrinks by 0.25 per face, and the
        // pivot sits slightly in front of the eye socket box.
        leftEye.addOrReplaceChild("leftEyeBall", CubeListBuilder.create().texOffs(57, 67)
                .addBox(-0.75F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(62, 67).addBox(
                        -0.25F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)),
                PartPose.offset(-0.025F, -0.9F, -0.105F));

        head.addOrReplaceChild("rightEyeBush", CubeListBuilder.create().texOffs(66, 7)
                .addBox(-1.75F, -1.25F, -0.52F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.01F)), PartPose.offset(-2.25F,
                -2.73F, -4.52F));

        // This mirrors leftEye, with the box and offset reflected across X.
        PartDefinition rightEye = head.addOrReplaceChild("rightEye", CubeListBuilder.create().texOffs(43, 65).addBox(
                -1.125F, -1.9F, -0.395F, 2.0F, 2.0F, 1.0F, new CubeDeformation(-0.05F)),
                PartPose.offset(-2.875F, -1.1F, -4.665F));

        rightEye.addOrReplaceChild("rightEyeBall", CubeListBuilder.create().texOffs(67
                , 67).addBox(-0.75F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)).texOffs(0, 68)
                        .addBox(-0.25F, -1.0F, -0.5F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.25F)),
                PartPose.offset(0.025F, -0.9F, -0.105F));

        // The hair boxes are stacked at increasing depth and hang from an offset at the top of the
        // head.
        head.addOrReplaceChild("headHair", CubeListBuilder.create().texOffs(0, 72).addBox(
                -0.5F, 0.0F, -3.8333F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).texOffs(51, 10).addBox(-0.5F
                , -1.0F, -2.8533F, 1.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)).texOffs(71, 25).addBox(-0.5F, -2.0F,
                        -1.8533F, 1.0F, 1.0F, 1.0F, new CubeDeformation(0.0F)).texOffs(65, 45).addBox(-0.5F, -2.0F,
                                0.1467F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)),
                PartPose.offset(-0.5F, -5.0F, -2.1567F));

        // body is an empty pivot at rootz's origin. The chest box and all four legs hang from it,
        // so body-level animation moves the whole trunk and legs together.
        PartDefinition body = rootz.addOrReplaceChild("body", CubeListBuilder.create(),
                PartPose.offset(0.0F, 0.0F, 0.0F));

        // The texture offset (0, 0) with a 9x8x16 box claims the largest region at the sheet's
        // top-left corner. The other texOffs values place smaller boxes elsewhere on the 128x128
        // sheet.
        body.addOrReplaceChild("chest", CubeListBuilder.create().texOffs(0, 0).addBox(-4.5F
                , -5.0F, -1.0F, 9.0F, 8.0F, 16.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -10.0F, -4.0F));

        body.addOrReplaceChild("bodyhair", CubeListBuilder.create().texOffs(63, 49).addBox(
                -0.5F, -1.1667F, -2.6667F, 1.0F, 2.0F, 5.0F, new CubeDeformation(0.0F)).texOffs(51, 19).addBox(-0.5F
                , -2.1667F, -1.6667F, 1.0F, 1.0F, 2.0F, new CubeDeformation(0.0F)).texOffs(5, 68).addBox(-0.5F,
                        -1.1667F, 3.3333F, 1.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, -14.8333F, 0.6667F));

        // Each leg is a three-part chain: upper leg, then lower leg, then paw. Rotating an upper
        // part swings everything below it.
        PartDefinition rightHindLeg = body.addOrReplaceChild("rightHindLeg", CubeListBuilder.create().texOffs(31, 39)
                .addBox(-1.5F, -1.25F, -2.5F, 3.0F, 7.0F, 5.0F, new CubeDeformation(0.01F)),
                PartPose.offset(-4.0F, -10.75F, 8.75F));

        // This pivot is 4.75 down and 2.5 back from the upper leg's pivot, so the lower leg bends
        // from near the bottom of the upper box.
        PartDefinition rightHindLeg2 = rightHindLeg.addOrReplaceChild("rightHindLeg2", CubeListBuilder.create()
                .texOffs(58, 59).addBox(-1.5F, 0.0F, -2.25F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 4.75F, 2.5F));

        rightHindLeg2.addOrReplaceChild("rightHindLegPaw", CubeListBuilder.create()
                .texOffs(32, 52).addBox(-1.5F, 0.0F, -2.5F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)),
                PartPose.offset(0.0F, 4.0F, -0.75F));

        PartDefinition leftHindLeg = body.addOrReplaceChild("leftHindLeg", CubeListBuilder.create().texOffs(0, 40)
                .addBox(-1.5F, -1.25F, -2.5F, 3.0F, 7.0F, 5.0F, new CubeDeformation(0.01F)),
                PartPose.offset(4.0F, -10.75F, 8.75F));

        PartDefinition leftHindLeg2 = leftHindLeg.addOrReplaceChild("leftHindLeg2", CubeListBuilder.create()
                .texOffs(0, 60).addBox(-1.5F, 0.0F, -2.25F, 3.0F, 4.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 4.75F, 2.5F));

        leftHindLeg2.addOrReplaceChild("leftHindLegPaw", CubeListBuilder.create()
                .texOffs(0, 53).addBox(-1.5F, 0.0F, -2.5F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)),
                PartPose.offset(0.0F, 4.0F, -0.75F));

        // The front legs are shorter than the hind legs, 5 tall versus 7, and are pivoted 1 unit
        // lower at -9.75.
        PartDefinition rightFrontLeg = body.addOrReplaceChild("rightFrontLeg", CubeListBuilder.create().texOffs(48
                , 49).addBox(-1.5F, -1.25F, -2.0F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.01F)),
                PartPose.offset(-3.0F, -9.75F, -2.75F));

        PartDefinition rightFrontLeg2 = rightFrontLeg.addOrReplaceChild("rightFrontLeg2", CubeListBuilder.create()
                .texOffs(58, 19).addBox(-1.5F, -1.0F, -2.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 3.75F, 0.0F));

        rightFrontLeg2.addOrReplaceChild("rightFrontLegPaw", CubeListBuilder.create()
                .texOffs(58, 28).addBox(-1.5F, 0.0F, -2.5F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)),
                PartPose.offset(0.0F, 4.0F, -0.5F));

        PartDefinition leftFrontLeg = body.addOrReplaceChild("leftFrontLeg", CubeListBuilder.create().texOffs(51, 0)
                .addBox(-1.5F, -1.25F, -2.0F, 3.0F, 5.0F, 4.0F, new CubeDeformation(0.01F)),
                PartPose.offset(3.0F, -9.75F, -2.75F));

        PartDefinition leftFrontLeg2 = leftFrontLeg.addOrReplaceChild("leftFrontLeg2", CubeListBuilder.create()
                .texOffs(15, 59).addBox(-1.5F, -1.0F, -2.0F, 3.0F, 5.0F, 3.0F, new CubeDeformation(0.0F)),
                PartPose.offset(0.0F, 3.75F, 0.0F));

        leftFrontLeg2.addOrReplaceChild("leftFrontLegPaw", CubeListBuilder.create()
                .texOffs(28, 59).addBox(-1.5F, 0.0F, -2.5F, 3.0F, 2.0F, 4.0F, new CubeDeformation(0.01F)),
                PartPose.offset(0.0F, 4.0F, -0.5F));

        // The tail tilts 0.3054 radians, about 17.5 degrees, around X in its rest pose. Tail clips
        // rotate around the pivot at (0, -14, 11) relative to body.
        body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(17, 40).addBox(-1.5F
                , -1.0F, -1.0F, 3.0F, 9.0F, 2.0F, new CubeDeformation(0.0F)), PartPose.offsetAndRotation(0.0F, -14.0F
                , 11.0F, 0.3054F, 0.0F, 0.0F));

        // The 128x128 size must match the texture image, because texOffs coordinates are converted
        // to UVs by dividing by these dimensions.
        return LayerDefinition.create(meshdefinition, 128, 128);
    }

    /**
     * Called each frame before rendering. All motion comes from keyframed clips, so netHeadYaw and
     * headPitch do not turn the head here.
     */
    @Override
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                          float headPitch) {
        // Keyframe targets add their values to the part's current pose. Without this reset,
        // offsets from earlier frames would pile up and parts would drift.
        this.rootz.getAllParts().forEach(ModelPart::resetPose);

        // Each call advances its AnimationState and applies the clip only while that state is
        // started. Clips touching the same bone add together, in the order listed.
        this.animate(entity.wink, MobAnimations.wink, ageInTicks, 1.0F);
        this.animate(entity.lookLeft, MobAnimations.lookLeft, ageInTicks, 1.0F);
        this.animate(entity.lookRight, MobAnimations.lookRight, ageInTicks, 1.0F);
        this.animate(entity.lookUp, MobAnimations.lookUp, ageInTicks, 1.0F);
        this.animate(entity.lookDown, MobAnimations.lookDown, ageInTicks, 1.0F);

        this.animate(entity.leftEyebrowUp, MobAnimations.leftEyeBrowUp, ageInTicks, 1.0F);
        this.animate(entity.leftEyebrowDown, MobAnimations.leftEyeBrowDown, ageInTicks, 1.0F);

        this.animate(entity.rightEyebrowUp, MobAnimations.rightEyeBrowUp, ageInTicks, 1.0F);
        this.animate(entity.rightEyebrowDown, MobAnimations.rightEyeBrowDown, ageInTicks, 1.0F);

        this.animate(entity.leftEyebrowAngry, MobAnimations.leftEyeBrowAngry, ageInTicks, 1.0F);
        this.animate(entity.rightEyebrowAngry, MobAnimations.rightEyeBrowAngry, ageInTicks, 1.0F);

        this.animate(entity.leftEyebrowSad, MobAnimations.leftEyeBrowSad, ageInTicks, 1.0F);
        this.animate(entity.rightEyebrowSad, MobAnimations.rightEyeBrowSad, ageInTicks, 1.0F);

        this.animate(entity.rightEar, MobAnimations.rightEar, ageInTicks, 1.0F);
        this.animate(entity.rightEar2, MobAnimations.rightEar2, ageInTicks, 1.0F);
        this.animate(entity.leftEar, MobAnimations.leftEar, ageInTicks, 1.0F);
        this.animate(entity.leftEar2, MobAnimations.leftEar2, ageInTicks, 1.0F);

        this.animate(entity.tail, MobAnimations.tail, ageInTicks, 1.0F);
        this.animate(entity.tail2, MobAnimations.tail2, ageInTicks, 1.0F);
        this.animate(entity.panting, MobAnimations.panting, ageInTicks, 1.0F);
        this.animate(entity.biteInPlace, MobAnimations.biteInPlace, ageInTicks, 1.0F);


        this.animate(entity.headUp, MobAnimations.headUp, ageInTicks, 1.0F);
        this.animate(entity.headDown, MobAnimations.headDown, ageInTicks, 1.0F);
        this.animate(entity.headRight, MobAnimations.headRight, ageInTicks, 1.0F);
        this.animate(entity.headLeft, MobAnimations.headLeft, ageInTicks, 1.0F);

        this.animate(entity.sniffing, MobAnimations.sniffing, ageInTicks, 1.0F);

        this.animate(entity.bite, MobAnimations.bite, ageInTicks, 1.0F);

        this.animate(entity.sit, MobAnimations.sit, ageInTicks, 1.0F);
        this.animate(entity.sitDown, MobAnimations.sitDown, ageInTicks, 1.0F);
        this.animate(entity.breathing, MobAnimations.breathing, ageInTicks, 1.0F);

        this.animate(entity.howl, MobAnimations.howl, ageInTicks, 1.0F);


        // Exactly one locomotion clip is applied, and it is applied last. Water takes priority
        // over running, and running over walking. A negative getAge marks the young state, which
        // uses a lower stride speed factor.
        if (entity.isInWater()) {
            this.animateWalk(MobAnimations.swimming, limbSwing, limbSwingAmount,
                    entity.getAge() < 0 ? 1.0F : 2.5F, 3f);
        } else if (entity.isRunning) {
            // With a scale factor of 25, a limbSwingAmount of 0.04 already gives the run clip full
            // strength. The walk branch needs 0.2 with its factor of 5.
            this.animateWalk(MobAnimations.run, limbSwing, limbSwingAmount, entity.getAge() < 0 ? 1.25F : 5F, 25f);
        } else {
            this.animateWalk(MobAnimations.walk, limbSwing, limbSwingAmount, entity.getAge() < 0 ? 1.25F : 2.5F, 5f);

        }
    }

    /**
     * A single static scratch vector is shared by every model instance and every channel. Each
     * interpolation overwrites it, and it is read right away by the channel target before the next
     * channel runs.
     */
    private final static Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();

    /**
     * The speed argument only changes how fast the AnimationState's time accumulates. The clip
     * itself is always applied at full scale, 1.0.
     */
    public void animate(AnimationState animationState, AnimationDefinition definition, float ageInTicks,
                        float speed) {
        // This has to happen before ifStarted, so the accumulated time read below already includes
        // this frame's progress.
        animationState.updateTime(ageInTicks, speed);
        animationState.ifStarted((state) -> {
            animate(this, definition, state.getAccumulatedTime(), 1.0F, ANIMATION_VECTOR_CACHE);
        });
    }

    /**
     * Clip time comes from limbSwing, the distance walked, not from ageInTicks. The stride
     * therefore stops when the mob stops, and clip strength fades with limbSwingAmount.
     */
    public void animateWalk(AnimationDefinition definition, float limbSwing, float limbSwingAmount,
                            float maxAnimationSpeed, float animationScaleFactor) {
        // limbSwing is treated as a time in milliseconds. For example, with limbSwing 2.0 and
        // speed factor 2.5, the value is (long) 250.0 = 250 ms, or 0.25 s into the clip. The long
        // cast drops any fraction of a millisecond.
        long accumulatedTime = (long) (limbSwing * 50.0F * maxAnimationSpeed);
        // Capped at 1 so fast movement never exaggerates the clip. For example, a walk with
        // limbSwingAmount 0.1 and factor 5 plays at scale 0.5.
        float scale = Math.min(limbSwingAmount * animationScaleFactor, 1.0F);
        animate(this, definition, accumulatedTime, scale, ANIMATION_VECTOR_CACHE);
    }

    /**
     * Converts milliseconds to seconds and wraps looping clips by their length. For example, 2500
     * ms in a 2.0 s loop gives 2.5 % 2.0 = 0.5 s. Non-looping clips keep growing, and the keyframe
     * search then holds the last frame.
     */
    public static float getElapsedSeconds(AnimationDefinition definition, long accumulatedTime) {
        float seconds = accumulatedTime / 1000.0F;
        return definition.looping() ? seconds % definition.lengthInSeconds() : seconds;
    }

    /**
     * rootz is matched directly because the search below only looks for parents having the name as
     * a child, and rootz's own parent is not stored. For other names, the first part in
     * getAllParts order that has a matching child wins. Unknown names return empty.
     */
    public Optional<ModelPart> getAnyDescendantWithName(String name) {
        return name.equals("rootz") ? Optional.of(this.rootz) : this.rootz.getAllParts().filter((part) -> {
            return part.hasChild(name);
        }).findFirst().map((part) -> {
            return part.getChild(name);
        });
    }

    /**
     * Static so it can take any ModMobModel. Every bone is re-resolved by name on each call. Bones
     * with no matching part are skipped without error, so a misspelled bone name in MobAnimations
     * just does nothing.
     */
    public static void animate(ModMobModel<?> model, AnimationDefinition definition, long accumulatedTime,
                               float scale, Vector3f animationVecCache) {
        float elapsedSeconds = getElapsedSeconds(definition, accumulatedTime);
        for (Map.Entry<String, List<AnimationChannel>> entry : definition.boneAnimations().entrySet()) {
            Optional<ModelPart> optional = model.getAnyDescendantWithName(entry.getKey());
            List<AnimationChannel> list = entry.getValue();
            optional.ifPresent((part) -> {
                list.forEach((channel) -> {
                    Keyframe[] keyframes = channel.keyframes();
                    // The binary search finds the first keyframe whose timestamp is at or after
                    // the current time, and i is the one before it, clamped at 0. For keyframes at
                    // 0, 0.5 and 1.0: at 0.7 s the search returns 2, so i is 1. At 1.2 s it
                    // returns 3, so i is 2.
                    int i = Math.max(0, Mth.binarySearch(0, keyframes.length, (index) -> {
                        return elapsedSeconds <= keyframes[index].timestamp();
                    }) - 1);
                    // At or past the last keyframe, j equals i. A single-keyframe channel gives i
                    // and j both 0.
                    int j = Math.min(keyframes.length - 1, i + 1);
                    Keyframe keyframe = keyframes[i];
                    Keyframe nextKeyframe = keyframes[j];
                    float sinceKeyframe = elapsedSeconds - keyframe.timestamp();
                    float progress;
                    // Progress is the fraction of the gap between the two keyframes. Continuing
                    // the example, at 0.7 s it is (0.7 - 0.5) / (1.0 - 0.5) = 0.4. When i equals
                    // j, progress stays 0, which holds that keyframe's value.
                    if (j != i) {
                        progress = Mth.clamp(sinceKeyframe / (nextKeyframe.timestamp() - keyframe.timestamp()), 0.0F, 1.0F);
                    } else {
                        progress = 0.0F;
                    }

                    // The interpolation mode comes from the later keyframe, so it controls the
                    // curve used to approach that keyframe. The scale multiplies the interpolated
                    // value before it is written into the shared vector.
                    nextKeyframe.interpolation().apply(animationVecCache, progress, keyframes, i, j, scale);
                    // This adds the vector to the part's position, rotation or scale, depending on
                    // the channel target, on top of whatever earlier clips wrote this frame.
                    channel.target().apply(part, animationVecCache);
                });
            });
        }

    }

    /**
     * Empty, so AgeableListModel's separate head handling for the young variant does nothing here.
     */
    @Override
    protected Iterable<ModelPart> headParts() {
        return ImmutableList.of();
    }

    /**
     * The head is nested under rootz, so in the young render it gets the same body-part scaling as
     * the rest of the model.
     */
    @Override
    protected Iterable<ModelPart> bodyParts() {
        return ImmutableList.of(this.rootz);
    }

}
