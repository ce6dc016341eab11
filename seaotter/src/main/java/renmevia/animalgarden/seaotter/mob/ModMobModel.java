/*
 * Builds and animates a client-side entity model. createBodyLayer defines a bone tree (root,
 * rootz, then a head branch and a body branch) on a 128 by 128 texture, and the constructor looks
 * up those same bones by name. Each frame, setupAnim resets every part, then replays each started
 * ModAnimationState of the mob against its MobAnimations clip, and adds a walk or swim cycle from
 * limb swing when the mob is not a passenger. All keyframe sampling goes through the static
 * animate, which finds bones by name and writes through one shared Vector3f. Rendering starts at
 * rootz.
 */
package renmevia.animalgarden.seaotter.mob;

import renmevia.animalgarden.spottedhyena.mob.ModAnimationState;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;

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

import org.joml.Vector3f;

public class ModMobModel<T extends ModMob> extends EntityModel<T> {
	/**
	 * Layer key for this model's mesh; the same key has to be used where createBodyLayer's
	 * definition is registered and where the baked part is fetched for the constructor.
	 */
	public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.tryBuild("animalgarden_seaotter", "mob"), "main");
	private final ModelPart rootz;
	private final ModelPart head;
	private final ModelPart nose;
	private final ModelPart mouth;
	private final ModelPart rightEye;
	private final ModelPart rightEyeball;
	private final ModelPart leftEye;
	private final ModelPart leftEyeball;
	private final ModelPart rightEar;
	private final ModelPart leftEar;
	private final ModelPart rightEyebrow;
	private final ModelPart leftEyebrow;
	private final ModelPart body;
	private final ModelPart realbody;
	private final ModelPart tail;
	private final ModelPart tail2;
	private final ModelPart tail3;
	private final ModelPart tail4;
	private final ModelPart tail5;
	private final ModelPart rightFrontLeg;
	private final ModelPart leftFrontLeg;
	private final ModelPart rightHindLeg;
	private final ModelPart rightHindFoot;
	private final ModelPart leftHindLeg;
	private final ModelPart leftHindFoot;
	/**
	 * Holds the "root" child of the baked part, not the baked part itself;
	 * getAnyDescendantWithName answers the name root with this part.
	 */
	private final ModelPart root;

	/**
	 * Expects the tree built by createBodyLayer: each getChild names a bone defined there, so
	 * renaming a bone on one side only makes construction throw.
	 */
	public ModMobModel(ModelPart root) {
		this.root = root.getChild("root");
		this.rootz = this.root.getChild("rootz");
		this.head = rootz.getChild("head");
		this.nose = head.getChild("nose");
		this.mouth = head.getChild("mouth");
		this.rightEye = head.getChild("rightEye");
		this.rightEyeball = rightEye.getChild("rightEyeball");
		this.leftEye = head.getChild("leftEye");
		this.leftEyeball = leftEye.getChild("leftEyeball");
		this.rightEar = head.getChild("rightEar");
		this.leftEar = head.getChild("leftEar");
		this.rightEyebrow = head.getChild("rightEyebrow");
		this.leftEyebrow = head.getChild("leftEyebrow");
		this.body = rootz.getChild("body");
		this.realbody = body.getChild("realbody");
		this.tail = body.getChild("tail");
		this.tail2 = tail.getChild("tail2");
		this.tail3 = tail2.getChild("tail3");
		this.tail4 = tail3.getChild("tail4");
		this.tail5 = tail4.getChild("tail5");
		this.rightFrontLeg = body.getChild("rightFrontLeg");
		this.leftFrontLeg = body.getChild("leftFrontLeg");
		this.rightHindLeg = body.getChild("rightHindLeg");
		this.rightHindFoot = rightHindLeg.getChild("rightHindFoot");
		this.leftHindLeg = body.getChild("leftHindLeg");
		this.leftHindFoot = leftHindLeg.getChild("leftHindFoot");
	}

	public static LayerDefinition createBodyLayer() {
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition partdefinition = meshdefinition.getRoot();

		PartDefinition root = partdefinition.addOrReplaceChild("root", CubeListBuilder.create(), PartPose.ZERO);

		// rootz sits 16.5233 down and 4.5433 forward of root; head and body offsets below carry
		// matching fractions so their geometry lands on whole or half units relative to root.
		PartDefinition rootz = root.addOrReplaceChild("rootz", CubeListBuilder.create(), PartPose.offset(0.0F, 16.5233F, -4.5433F));

		// The head's cubes are all baked into one part, so they move together; only the children
		// added below (nose, mouth, eyes, ears, eyebrows) can be posed separately.
		PartDefinition head = rootz.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 25).addBox(-5.0F, -4.5233F, -5.4567F, 10.0F, 7.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(37, 25).addBox(-4.0F, -5.5233F, -5.4567F, 8.0F, 1.0F, 8.0F, new CubeDeformation(0.0F))
				.texOffs(54, 43).addBox(-2.0F, -1.5233F, -7.4567F, 4.0F, 1.0F, 2.0F, new CubeDeformation(0.0F))
				.texOffs(21, 41).addBox(-2.96F, -0.8233F, -7.5067F, 3.0F, 2.0F, 3.0F, new CubeDeformation(-0.05F))
				.texOffs(1, 75).addBox(-1.65F, -0.0733F, -7.1067F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.3F))
				.texOffs(6, 75).addBox(0.65F, -0.0733F, -7.1067F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.3F))
				.texOffs(0, 58).addBox(-0.04F, -0.8233F, -7.5067F, 3.0F, 2.0F, 3.0F, new CubeDeformation(-0.05F)), PartPose.offset(0.0F, 0.0F, -2.0F));

		head.addOrReplaceChild("nose", CubeListBuilder.create().texOffs(64, 56).addBox(-1.0F, -1.6F, -0.9F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.1F))
				.texOffs(25, 65).addBox(-0.5F, -0.85F, -1.09F, 1.0F, 1.0F, 1.0F, new CubeDeformation(-0.1F)), PartPose.offset(0.0F, 0.0767F, -6.5567F));

		head.addOrReplaceChild("mouth", CubeListBuilder.create().texOffs(59, 47).addBox(-1.5F, 0.5F, -3.0F, 3.0F, 1.0F, 2.0F, new CubeDeformation(0.1F))
				.texOffs(1, 71).addBox(-1.35F, -0.25F, -3.15F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.35F))
				.texOffs(6, 71).addBox(0.35F, -0.25F, -3.15F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.35F)), PartPose.offset(0.0F, 0.4767F, -3.9567F));

		PartDefinition rightEye = head.addOrReplaceChild("rightEye", CubeListBuilder.create().texOffs(13, 58).addBox(-1.0F, -2.75F, -0.55F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(7, 64).addBox(-1.6F, -1.9F, -0.65F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.1F)), PartPose.offset(-3.0F, -0.7733F, -4.9567F));

		rightEye.addOrReplaceChild("rightEyeball", CubeListBuilder.create().texOffs(20, 61).addBox(-1.0F, -1.0F, -0.51F, 2.0F, 2.0F, 1.0F, new CubeDeformation(-0.45F)), PartPose.offset(0.0F, -1.0F, -0.5F));

		// The left eye's pivot is pushed 23 units back while its cubes are pushed 23 units
		// forward: 18.0433 - 23.55 = -5.5067, the same z as the right eye's front (-4.9567 -
		// 0.55). The cubes line up with the right eye, but rotations of leftEye swing around a
		// pivot far behind the face.
		PartDefinition leftEye = head.addOrReplaceChild("leftEye", CubeListBuilder.create().texOffs(59, 51).addBox(-1.0F, -2.75F, -23.55F, 2.0F, 3.0F, 1.0F, new CubeDeformation(0.0F))
				.texOffs(20, 65).addBox(0.6F, -1.9F, -23.65F, 1.0F, 2.0F, 1.0F, new CubeDeformation(-0.1F)), PartPose.offset(3.0F, -0.7733F, 18.0433F));

		// The -23.5 offset undoes leftEye's shifted pivot: 18.0433 - 23.5 = -5.4567, matching the
		// right eyeball's -4.9567 - 0.5.
		leftEye.addOrReplaceChild("leftEyeball", CubeListBuilder.create().texOffs(27, 61).addBox(-1.0F, -1.0F, -0.51F, 2.0F, 2.0F, 1.0F, new CubeDeformation(-0.45F)), PartPose.offset(0.0F, -1.0F, -23.5F));

		head.addOrReplaceChild("rightEar", CubeListBuilder.create().texOffs(13, 63).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(-5.0F, -2.5233F, -2.9567F));

		head.addOrReplaceChild("leftEar", CubeListBuilder.create().texOffs(0, 64).addBox(-1.0F, -1.0F, -0.5F, 2.0F, 2.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(5.0F, -2.5233F, -2.9567F));

		head.addOrReplaceChild("rightEyebrow", CubeListBuilder.create().texOffs(64, 59).addBox(-1.0F, -0.5F, -0.6F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.01F)), PartPose.offset(-3.0F, -3.7733F, -5.0067F));

		head.addOrReplaceChild("leftEyebrow", CubeListBuilder.create().texOffs(64, 62).addBox(-1.0F, -0.5F, -0.6F, 2.0F, 1.0F, 1.0F, new CubeDeformation(0.01F)), PartPose.offset(3.0F, -3.7733F, -5.0067F));

		// Adding rootz's offset gives the body pivot y 16.5233 + 9.4767 = 26 and z -4.5433 +
		// 4.5433 = 0 relative to root, so the body's child offsets below are measured from there.
		PartDefinition body = rootz.addOrReplaceChild("body", CubeListBuilder.create(), PartPose.offset(0.0F, 9.4767F, 4.5433F));

		// The -0.25 deformation shrinks each face of the 10 by 7 by 17 box inward by 0.25, and the
		// 0.0873 rad pitch tilts the torso slightly.
		body.addOrReplaceChild("realbody", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F, -3.5F, -8.5F, 10.0F, 7.0F, 17.0F, new CubeDeformation(-0.25F)), PartPose.offsetAndRotation(0.0F, -9.5F, 3.5F, 0.0873F, 0.0F, 0.0F));

		// First of five chained tail segments; each child is offset along its parent's z and
		// pitched by another 0.0436 rad, so the curve adds up down the chain on top of this
		// segment's -0.7418 rad.
		PartDefinition tail = body.addOrReplaceChild("tail", CubeListBuilder.create().texOffs(0, 50).addBox(-2.0F, -1.5F, -1.0F, 4.0F, 3.0F, 4.0F, new CubeDeformation(-0.25F)), PartPose.offsetAndRotation(0.0F, -11.75F, 11.0F, -0.7418F, 0.0F, 0.0F));

		// Deformations run -0.25, -0.27, -0.29, -0.31, -0.31 from base to tip, so the same 4 by 3
		// by 4 box tapers along the tail.
		PartDefinition tail2 = tail.addOrReplaceChild("tail2", CubeListBuilder.create().texOffs(54, 35).addBox(-2.0F, -1.5F, -0.5F, 4.0F, 3.0F, 4.0F, new CubeDeformation(-0.27F)), PartPose.offsetAndRotation(0.0F, 0.0F, 2.5F, 0.0436F, 0.0F, 0.0F));

		PartDefinition tail3 = tail2.addOrReplaceChild("tail3", CubeListBuilder.create().texOffs(55, 0).addBox(-2.0F, -1.5F, -0.5F, 4.0F, 3.0F, 4.0F, new CubeDeformation(-0.29F)), PartPose.offsetAndRotation(0.0F, 0.0F, 3.0F, 0.0436F, 0.0F, 0.0F));

		PartDefinition tail4 = tail3.addOrReplaceChild("tail4", CubeListBuilder.create().texOffs(55, 8).addBox(-2.0F, -1.5F, -0.5F, 4.0F, 3.0F, 4.0F, new CubeDeformation(-0.31F)), PartPose.offsetAndRotation(0.0F, 0.0F, 3.0F, 0.0436F, 0.0F, 0.0F));

		tail4.addOrReplaceChild("tail5", CubeListBuilder.create().texOffs(55, 16).addBox(-2.0F, -1.5F, -0.5F, 4.0F, 3.0F, 4.0F, new CubeDeformation(-0.31F)), PartPose.offsetAndRotation(0.0F, 0.0F, 3.0F, 0.0436F, 0.0F, 0.0F));

		body.addOrReplaceChild("rightFrontLeg", CubeListBuilder.create().texOffs(38, 57).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(-3.5F, -7.0F, -1.25F));

		body.addOrReplaceChild("leftFrontLeg", CubeListBuilder.create().texOffs(51, 57).addBox(-1.5F, -1.0F, -1.5F, 3.0F, 6.0F, 3.0F, new CubeDeformation(0.0F)), PartPose.offset(3.5F, -7.0F, -1.25F));

		// The right and left hind legs use boxes spanning x -1..2 and -2..1 and feet offset +0.5
		// and -0.5, so the two sides mirror each other across x = 0.
		PartDefinition rightHindLeg = body.addOrReplaceChild("rightHindLeg", CubeListBuilder.create().texOffs(37, 35).addBox(-1.0F, -2.0F, -2.5F, 3.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(-4.5F, -8.0F, 8.5F));

		rightHindLeg.addOrReplaceChild("rightHindFoot", CubeListBuilder.create().texOffs(0, 41).addBox(-2.0F, -1.0F, -5.5F, 4.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.5F, 5.0F, 0.0F));

		PartDefinition leftHindLeg = body.addOrReplaceChild("leftHindLeg", CubeListBuilder.create().texOffs(21, 48).addBox(-2.0F, -2.0F, -2.5F, 3.0F, 7.0F, 5.0F, new CubeDeformation(0.0F)), PartPose.offset(4.5F, -8.0F, 8.5F));

		leftHindLeg.addOrReplaceChild("leftHindFoot", CubeListBuilder.create().texOffs(38, 48).addBox(-2.0F, -1.0F, -5.5F, 4.0F, 2.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(-0.5F, 5.0F, 0.0F));
		// Texture size 128 by 128; each texOffs above must fit inside it, or the cube samples
		// outside the texture.
		return LayerDefinition.create(meshdefinition, 128, 128);
	}

	@Override
	public void setupAnim(T mob, float pLimbSwing, float pLimbSwingAmount, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
		// Keyframe targets offset a part from its current pose, so every part goes back to its
		// baked pose first; without this, offsets would pile up from frame to frame, and clips
		// that touch the same bone still add together within one frame.
		this.root().getAllParts().forEach(ModelPart::resetPose);
		// A passenger plays onSide but skips bite, eye and ear rubbing, the three on-back clips
		// and any walk or swim cycle; all other clips are shared by both branches.
		if (mob.isPassenger()) {
			// Each call samples its clip only while the matching state is started, so stopped
			// states add nothing to the pose.
			this.animate(mob.onSide, MobAnimations.onSide, pAgeInTicks, 1f);
			this.animate(mob.makeSound, MobAnimations.makeSound, pAgeInTicks, 1f);
			this.animate(mob.wink, MobAnimations.wink, pAgeInTicks, 1f);
			this.animate(mob.tired, MobAnimations.tired, pAgeInTicks, 1f);
			this.animate(mob.breathing, MobAnimations.breathing, pAgeInTicks, 1f);
			this.animate(mob.eat, MobAnimations.eat, pAgeInTicks, 1f);
			this.animate(mob.sniffing, MobAnimations.sniffing, pAgeInTicks, 1f);
			this.animate(mob.tail, MobAnimations.tail, pAgeInTicks, 1f);
			this.animate(mob.panting, MobAnimations.panting, pAgeInTicks, 1f);
			this.animate(mob.eyeLookLeft, MobAnimations.eyeLookLeft, pAgeInTicks, 1f);
			this.animate(mob.eyeLookRight, MobAnimations.eyeLookRight, pAgeInTicks, 1f);
			this.animate(mob.eyeLookUp, MobAnimations.eyeLookUp, pAgeInTicks, 1f);
			this.animate(mob.eyeLookDown, MobAnimations.eyeLookDown, pAgeInTicks, 1f);
			this.animate(mob.leftEyeBrowUp, MobAnimations.leftEyeBrowUp, pAgeInTicks, 1f);
			this.animate(mob.leftEyeBrowDown, MobAnimations.leftEyeBrowDown, pAgeInTicks, 1f);
			this.animate(mob.rightEyeBrowUp, MobAnimations.rightEyeBrowUp, pAgeInTicks, 1f);
			this.animate(mob.rightEyeBrowDown, MobAnimations.rightEyeBrowDown, pAgeInTicks, 1f);
			this.animate(mob.leftEyeBrowAngry, MobAnimations.leftEyeBrowAngry, pAgeInTicks, 1f);
			this.animate(mob.rightEyeBrowAngry, MobAnimations.rightEyeBrowAngry, pAgeInTicks, 1f);
			this.animate(mob.leftEyeBrowSad, MobAnimations.leftEyeBrowSad, pAgeInTicks, 1f);
			this.animate(mob.rightEyeBrowSad, MobAnimations.rightEyeBrowSad, pAgeInTicks, 1f);
			this.animate(mob.rightEar, MobAnimations.rightEar, pAgeInTicks, 1f);
			this.animate(mob.rightEar2, MobAnimations.rightEar2, pAgeInTicks, 1f);
			this.animate(mob.leftEar, MobAnimations.leftEar, pAgeInTicks, 1f);
			this.animate(mob.leftEar2, MobAnimations.leftEar2, pAgeInTicks, 1f);
			this.animate(mob.headLookLeft, MobAnimations.headLookLeft, pAgeInTicks, 1f);
			this.animate(mob.headLookRight, MobAnimations.headLookRight, pAgeInTicks, 1f);
			this.animate(mob.headLookUp, MobAnimations.headLookUp, pAgeInTicks, 1f);
			this.animate(mob.headLookDown, MobAnimations.headLookDown, pAgeInTicks, 1f);
			this.animate(mob.headLookMoreLeft, MobAnimations.headLookMoreLeft, pAgeInTicks, 1f);
			this.animate(mob.headLookMoreRight, MobAnimations.headLookMoreRight, pAgeInTicks, 1f);
			this.animate(mob.headLookMoreUp, MobAnimations.headLookMoreUp, pAgeInTicks, 1f);
			this.animate(mob.headLookMoreDown, MobAnimations.headLookMoreDown, pAgeInTicks, 1f);
			this.animate(mob.headTiltLeft, MobAnimations.headTiltLeft, pAgeInTicks, 1f);
			this.animate(mob.headTiltRight, MobAnimations.headTiltRight, pAgeInTicks, 1f);
			this.animate(mob.headTiltMoreLeft, MobAnimations.headTiltMoreLeft, pAgeInTicks, 1f);
			this.animate(mob.headTiltMoreRight, MobAnimations.headTiltMoreRight, pAgeInTicks, 1f);
			// A second set of eyebrow state fields reuses the same eyebrow clips as the calls
			// above, so starting either field plays the same motion; the int 1 widens to the float
			// speed 1.0.
			this.animate(mob.leftEyebrowUp, MobAnimations.leftEyeBrowUp, pAgeInTicks, 1);
			this.animate(mob.leftEyebrowDown, MobAnimations.leftEyeBrowDown, pAgeInTicks, 1);
			this.animate(mob.rightEyebrowUp, MobAnimations.rightEyeBrowUp, pAgeInTicks, 1);
			this.animate(mob.rightEyebrowDown, MobAnimations.rightEyeBrowDown, pAgeInTicks, 1);
			this.animate(mob.leftEyebrowAngry, MobAnimations.leftEyeBrowAngry, pAgeInTicks, 1);
			this.animate(mob.rightEyebrowAngry, MobAnimations.rightEyeBrowAngry, pAgeInTicks, 1);
			this.animate(mob.leftEyebrowSad, MobAnimations.leftEyeBrowSad, pAgeInTicks, 1);
			this.animate(mob.rightEyebrowSad, MobAnimations.rightEyeBrowSad, pAgeInTicks, 1);
		} else {
			this.animate(mob.makeSound, MobAnimations.makeSound, pAgeInTicks, 1f);
			this.animate(mob.wink, MobAnimations.wink, pAgeInTicks, 1f);
			this.animate(mob.tired, MobAnimations.tired, pAgeInTicks, 1f);
			this.animate(mob.breathing, MobAnimations.breathing, pAgeInTicks, 1f);
			this.animate(mob.eat, MobAnimations.eat, pAgeInTicks, 1f);
			this.animate(mob.sniffing, MobAnimations.sniffing, pAgeInTicks, 1f);
			this.animate(mob.tail, MobAnimations.tail, pAgeInTicks, 1f);
			this.animate(mob.panting, MobAnimations.panting, pAgeInTicks, 1f);
			this.animate(mob.bite, MobAnimations.bite, pAgeInTicks, 1f);
			this.animate(mob.eyeRubbing, MobAnimations.eyeRubbing, pAgeInTicks, 1f);
			this.animate(mob.earRubbing, MobAnimations.earRubbing, pAgeInTicks, 1f);
			this.animate(mob.eyeLookLeft, MobAnimations.eyeLookLeft, pAgeInTicks, 1f);
			this.animate(mob.eyeLookRight, MobAnimations.eyeLookRight, pAgeInTicks, 1f);
			this.animate(mob.eyeLookUp, MobAnimations.eyeLookUp, pAgeInTicks, 1f);
			this.animate(mob.eyeLookDown, MobAnimations.eyeLookDown, pAgeInTicks, 1f);
			this.animate(mob.leftEyeBrowUp, MobAnimations.leftEyeBrowUp, pAgeInTicks, 1f);
			this.animate(mob.leftEyeBrowDown, MobAnimations.leftEyeBrowDown, pAgeInTicks, 1f);
			this.animate(mob.rightEyeBrowUp, MobAnimations.rightEyeBrowUp, pAgeInTicks, 1f);
			this.animate(mob.rightEyeBrowDown, MobAnimations.rightEyeBrowDown, pAgeInTicks, 1f);
			this.animate(mob.leftEyeBrowAngry, MobAnimations.leftEyeBrowAngry, pAgeInTicks, 1f);
			this.animate(mob.rightEyeBrowAngry, MobAnimations.rightEyeBrowAngry, pAgeInTicks, 1f);
			this.animate(mob.leftEyeBrowSad, MobAnimations.leftEyeBrowSad, pAgeInTicks, 1f);
			this.animate(mob.rightEyeBrowSad, MobAnimations.rightEyeBrowSad, pAgeInTicks, 1f);
			this.animate(mob.rightEar, MobAnimations.rightEar, pAgeInTicks, 1f);
			this.animate(mob.rightEar2, MobAnimations.rightEar2, pAgeInTicks, 1f);
			this.animate(mob.leftEar, MobAnimations.leftEar, pAgeInTicks, 1f);
			this.animate(mob.leftEar2, MobAnimations.leftEar2, pAgeInTicks, 1f);
			this.animate(mob.headLookLeft, MobAnimations.headLookLeft, pAgeInTicks, 1f);
			this.animate(mob.headLookRight, MobAnimations.headLookRight, pAgeInTicks, 1f);
			this.animate(mob.headLookUp, MobAnimations.headLookUp, pAgeInTicks, 1f);
			this.animate(mob.headLookDown, MobAnimations.headLookDown, pAgeInTicks, 1f);
			this.animate(mob.headLookMoreLeft, MobAnimations.headLookMoreLeft, pAgeInTicks, 1f);
			this.animate(mob.headLookMoreRight, MobAnimations.headLookMoreRight, pAgeInTicks, 1f);
			this.animate(mob.headLookMoreUp, MobAnimations.headLookMoreUp, pAgeInTicks, 1f);
			this.animate(mob.headLookMoreDown, MobAnimations.headLookMoreDown, pAgeInTicks, 1f);
			this.animate(mob.headTiltLeft, MobAnimations.headTiltLeft, pAgeInTicks, 1f);
			this.animate(mob.headTiltRight, MobAnimations.headTiltRight, pAgeInTicks, 1f);
			this.animate(mob.headTiltMoreLeft, MobAnimations.headTiltMoreLeft, pAgeInTicks, 1f);
			this.animate(mob.headTiltMoreRight, MobAnimations.headTiltMoreRight, pAgeInTicks, 1f);
			this.animate(mob.layOnBack, MobAnimations.layOnBack, pAgeInTicks, 1f);
			this.animate(mob.onBack, MobAnimations.onBack, pAgeInTicks, 1f);
			this.animate(mob.fromLayingOnBackToNormal, MobAnimations.fromLayingOnBackToNormal, pAgeInTicks, 1f);
			this.animate(mob.leftEyebrowUp, MobAnimations.leftEyeBrowUp, pAgeInTicks, 1);
			this.animate(mob.leftEyebrowDown, MobAnimations.leftEyeBrowDown, pAgeInTicks, 1);
			this.animate(mob.rightEyebrowUp, MobAnimations.rightEyeBrowUp, pAgeInTicks, 1);
			this.animate(mob.rightEyebrowDown, MobAnimations.rightEyeBrowDown, pAgeInTicks, 1);
			this.animate(mob.leftEyebrowAngry, MobAnimations.leftEyeBrowAngry, pAgeInTicks, 1);
			this.animate(mob.rightEyebrowAngry, MobAnimations.rightEyeBrowAngry, pAgeInTicks, 1);
			this.animate(mob.leftEyebrowSad, MobAnimations.leftEyeBrowSad, pAgeInTicks, 1);
			this.animate(mob.rightEyebrowSad, MobAnimations.rightEyeBrowSad, pAgeInTicks, 1);
			// In water the swim clip replaces the walk clip, and its inputs are adjusted so the
			// cycle never fully stops.
			if (mob.isInWater()) {
				// Adding a tenth of age ticks keeps the swim cycle advancing while the mob is
				// still; after 20 ticks with no movement, limb swing has still grown by 2.
				pLimbSwing = pLimbSwing + pAgeInTicks*0.1f;
				// The extra 0.01 keeps the scale above zero: at zero movement, scale = min(0.01 *
				// 25, 1) = 0.25. A negative age picks the slower 1.0 speed, others 2.5.
				this.animateWalk(MobAnimations.normalSwimming, pLimbSwing, pLimbSwingAmount + 0.01f, mob.getAge() < 0 ? 1.0F : 2.5F, 25f);
			} else {
				// On land a limb swing amount of 0.1 gives scale min(0.1 * 5, 1) = 0.5, and 0.2 or
				// more plays the walk at full strength; negative age plays it at speed 2.5 instead
				// of 4.0.
				this.animateWalk(MobAnimations.walk, pLimbSwing, pLimbSwingAmount, mob.getAge() < 0 ? 2.5F : 4.0F, 5f);
			}
		}
	}

	public final ModelPart root() { return this.root; }

	/**
	 * One vector shared by every instance and every clip: each channel writes its interpolated
	 * value into it and applies it at once, so it carries nothing from one channel to the next.
	 */
	private static final Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();

	/**
	 * Shorthand for the speed overload with speed 1.0.
	 */
	protected void animate(ModAnimationState pAnimationState, AnimationDefinition pAnimationDefinition, float pAgeInTicks) {
		this.animate(pAnimationState, pAnimationDefinition, pAgeInTicks, 1.0F);
	}

	protected void animateWalk(AnimationDefinition pAnimationDefinition, float pLimbSwing, float pLimbSwingAmount, float pMaxAnimationSpeed, float pAnimationScaleFactor) {
		// Limb swing turns into clip time at 50 ms per unit times the speed, e.g. limb swing 2 at
		// speed 4.0 gives 400 ms, which is 0.4 s into the clip.
		long accumulatedTime = (long)(pLimbSwing * 50.0F * pMaxAnimationSpeed);
		// Scale multiplies each keyframe value, so small movement plays a damped cycle and the cap
		// of 1.0 keeps fast movement from overshooting the authored pose.
		float scale = Math.min(pLimbSwingAmount * pAnimationScaleFactor, 1.0F);
		animate(this, pAnimationDefinition, accumulatedTime, scale, ANIMATION_VECTOR_CACHE);
	}

	protected void animate(ModAnimationState pAnimationState, AnimationDefinition pAnimationDefinition, float pAgeInTicks, float pSpeed) {
		// The callback runs only when the state reports started; it casts the state back to
		// ModAnimationState to read getTimeInMillis for this age, then multiplies that by pSpeed
		// before sampling at full scale.
		pAnimationState.ifStarted(state -> {
			animate(this, pAnimationDefinition, (long)(((ModAnimationState) state).getTimeInMillis(pAgeInTicks) * pSpeed), 1.0F, ANIMATION_VECTOR_CACHE);
		});
	}

	/**
	 * Poses the model at the clip's first instant (time 0) at full scale, independent of any
	 * animation state.
	 */
	protected void applyStatic(AnimationDefinition pAnimationDefinition) {
		animate(this, pAnimationDefinition, 0L, 1.0F, ANIMATION_VECTOR_CACHE);
	}

	/**
	 * Resolves a bone name from a clip to a part of this model.
	 */
	public static Optional<ModelPart> getAnyDescendantWithName(ModMobModel model, String pName) {
		// The part list is gathered afresh on every call, and animate calls this once per bone per
		// clip each frame.
		Stream<ModelPart> stream = model.root().getAllParts().toList().stream();
		// Any other name is found only as a child of some part in the tree; the first parent that
		// has it wins, and an unknown name yields an empty Optional.
		return pName.equals("root") ? Optional.of(model.root()) : stream.filter(part -> part.hasChild(pName)).findFirst().map(part -> part.getChild(pName));
	}

	/**
	 * Samples every channel of the clip at one time point and applies the result to the matching
	 * parts.
	 */
	public static void animate(ModMobModel model, AnimationDefinition pAnimationDefinition, long pAccumulatedTimeMilliseconds, float pScale, Vector3f pVectorCache) {
		float elapsedSeconds = getElapsedSeconds(pAnimationDefinition, pAccumulatedTimeMilliseconds);
		for (Map.Entry<String, List<AnimationChannel>> entry : pAnimationDefinition.boneAnimations().entrySet()) {
			// Bones in the clip with no matching part are skipped without error.
			Optional<ModelPart> optional = getAnyDescendantWithName(model, entry.getKey());
			List<AnimationChannel> list = entry.getValue();
			optional.ifPresent(part -> list.forEach(channel -> {
				Keyframe[] keyframes = channel.keyframes();
				// Mth.binarySearch returns the first index whose timestamp is at or after the
				// elapsed time, or the length if there is none; one less is the keyframe before.
				// With keyframes at 0, 0.5 and 1.0 and 0.7 s elapsed, the search gives 2, so i = 1
				// and j = 2.
				int i = Math.max(0, Mth.binarySearch(0, keyframes.length, index -> elapsedSeconds <= keyframes[index].timestamp()) - 1);
				// Past the last keyframe the search gives 3, so i = 2 and j = min(2, 3) = 2, which
				// holds the final pose.
				int j = Math.min(keyframes.length - 1, i + 1);
				Keyframe keyframe = keyframes[i];
				Keyframe nextKeyframe = keyframes[j];
				float sinceKeyframe = elapsedSeconds - keyframe.timestamp();
				float progress;
				// Continuing the example, progress = (0.7 - 0.5) / (1.0 - 0.5) = 0.4; the clamp
				// keeps times before the first keyframe at 0.
				if (j != i) {
					progress = Mth.clamp(sinceKeyframe / (nextKeyframe.timestamp() - keyframe.timestamp()), 0.0F, 1.0F);
				} else {
					// i equals j only at the last keyframe, so progress 0 returns that keyframe's
					// value without dividing by a zero span.
					progress = 0.0F;
				}
				// The interpolation mode comes from the keyframe being approached, and the sampled
				// value is scaled by pScale into the shared vector.
				nextKeyframe.interpolation().apply(pVectorCache, progress, keyframes, i, j, pScale);
				// The channel's target (position, rotation or scale) offsets the part by the
				// shared vector.
				channel.target().apply(part, pVectorCache);
			}));
		}
	}

	public static float getElapsedSeconds(AnimationDefinition pAnimation, long pTime) {
		float seconds = pTime / 1000.0F;
		// Looping clips wrap: 2500 ms on a 2 s loop gives 0.5 s. Other clips keep the raw 2.5 s,
		// which the lookup above clamps to the last keyframe.
		return pAnimation.looping() ? seconds % pAnimation.lengthInSeconds() : seconds;
	}

	public void renderToBuffer(PoseStack poseStack, VertexConsumer vertexConsumer, int light, int overlay, int color) {
		// Drawing begins at rootz, so the transform of the root part itself is not part of what is
		// drawn, while everything under rootz is.
		this.rootz.render(poseStack, vertexConsumer, light, overlay, color);
	}
}
