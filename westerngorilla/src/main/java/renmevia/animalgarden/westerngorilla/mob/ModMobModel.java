/*
 * Client model of the gorilla: a tree of five parts under rootz, posed each frame from the
 * entity's animation states. setupAnim resets every part, then plays each clip from MobAnimations
 * through the manatee animate helper, which finds bones by name through getAnyDescendantWithName.
 * Walking is scaled by limb swing instead of a started state. The renderer bakes LAYER_LOCATION
 * into the root passed to the constructor.
 */
package renmevia.animalgarden.westerngorilla.mob;

import com.google.common.collect.ImmutableList;

import java.util.Optional;

import net.minecraft.client.animation.AnimationDefinition;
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
import net.minecraft.world.entity.AnimationState;

import org.joml.Vector3f;

public class ModMobModel<T extends ModMob> extends AgeableListModel<T> {
   public static final ModelLayerLocation LAYER_LOCATION = new ModelLayerLocation(ResourceLocation.tryBuild(
         "animalgarden_westerngorilla", "mob"), "main");
   private final ModelPart rootz;

   public ModMobModel(ModelPart root) {
      // getChild throws when the baked root has no rootz child, so the layer must come from
      // createBodyLayer or match its tree.
      this.rootz = root.getChild("rootz");
   }

   public static LayerDefinition createBodyLayer() {
      MeshDefinition meshdefinition = new MeshDefinition();
      PartDefinition partdefinition = meshdefinition.getRoot();

      PartDefinition rootz = partdefinition.addOrReplaceChild("rootz", CubeListBuilder.create(),
            PartPose.offset(0.0F, 24.0F, 0.0F));

      PartDefinition body = rootz.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0).addBox(-5.0F,
            -16.0F, -4.0F, 10.0F, 16.0F, 8.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, 0.0F, 0.0F));

      // UV areas are stacked on the 64 by 64 texture: the 10x16x8 body takes 2*(8+10)=36 by
      // 8+16=24 pixels from (0,0), so the head starts at v 24. The 6x6x6 head takes 24 pixels
      // across, so the eye's 4 by 2 area starts at u 24, with the eyebrow just below it at v 26.
      PartDefinition head = body.addOrReplaceChild("head", CubeListBuilder.create().texOffs(0, 24).addBox(-3.0F,
            -6.0F, -4.0F, 6.0F, 6.0F, 6.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -16.0F, -2.0F));

      // The eye and eyebrow are children of the head, so head clips carry them along.
      head.addOrReplaceChild("leftEye", CubeListBuilder.create().texOffs(24, 24).addBox(-0.5F, -0.5F, -0.5F, 1.0F,
            1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(1.5F, -3.0F, -4.0F));

      head.addOrReplaceChild("eyeBrow", CubeListBuilder.create().texOffs(24, 26).addBox(-2.5F, -0.5F, -0.5F, 5.0F,
            1.0F, 1.0F, new CubeDeformation(0.0F)), PartPose.offset(0.0F, -4.0F, -4.0F));

      return LayerDefinition.create(meshdefinition, 64, 64);
   }

   @Override
   public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw,
                         float headPitch) {
      // Parts keep the pose left by the last frame, so each is reset to its initial pose before
      // any clip is applied.
      this.rootz.getAllParts().forEach(ModelPart::resetPose);

      // Clips run in this order on every frame; animate skips any whose state has not been
      // started.
      this.animate(entity.wink, MobAnimations.wink, ageInTicks, 1.0F);
      this.animate(entity.eyeLookLeft, MobAnimations.eyeLookLeft, ageInTicks, 1.0F);
      this.animate(entity.eyeLookRight, MobAnimations.eyeLookRight, ageInTicks, 1.0F);
      this.animate(entity.eyeLookUp, MobAnimations.eyeLookUp, ageInTicks, 1.0F);
      this.animate(entity.eyeLookDown, MobAnimations.eyeLookDown, ageInTicks, 1.0F);
      this.animate(entity.eyeBrow1, MobAnimations.eyeBrow1, ageInTicks, 1.0F);
      this.animate(entity.eyeBrow2, MobAnimations.eyeBrow2, ageInTicks, 1.0F);
      this.animate(entity.eyeBrowUp, MobAnimations.eyeBrowUp, ageInTicks, 1.0F);
      this.animate(entity.eyeBrowDown, MobAnimations.eyeBrowDown, ageInTicks, 1.0F);
      this.animate(entity.breathing, MobAnimations.breathing, ageInTicks, 1.0F);
      this.animate(entity.sniffing, MobAnimations.sniffing, ageInTicks, 1.0F);
      this.animate(entity.eat, MobAnimations.eat, ageInTicks, 1.0F);
      this.animate(entity.makeSound1, MobAnimations.makeSound1, ageInTicks, 1.0F);
      this.animate(entity.headLookLeft, MobAnimations.headLookLeft, ageInTicks, 1.0F);
      this.animate(entity.headLookRight, MobAnimations.headLookRight, ageInTicks, 1.0F);
      this.animate(entity.headLookUp, MobAnimations.headLookUp, ageInTicks, 1.0F);
      this.animate(entity.headLookDown, MobAnimations.headLookDown, ageInTicks, 1.0F);
      this.animate(entity.headTiltLeft, MobAnimations.headTiltLeft, ageInTicks, 1.0F);
      this.animate(entity.headTiltRight, MobAnimations.headTiltRight, ageInTicks, 1.0F);
      this.animate(entity.bite, MobAnimations.bite, ageInTicks, 1.0F);
      this.animate(entity.punch, MobAnimations.punch, ageInTicks, 1.0F);
      this.animate(entity.fromNormalToSitting, MobAnimations.fromNormalToSitting, ageInTicks, 1.0F);
      this.animate(entity.sittingLoop, MobAnimations.sittingLoop, ageInTicks, 1.0F);
      this.animate(entity.fromSittingToNormal, MobAnimations.fromSittingToNormal, ageInTicks, 1.0F);
      this.animate(entity.chestPump, MobAnimations.chestPump, ageInTicks, 1.0F);

      // Babies step at 1.25 against 2.5 for adults, so a baby's walk cycle advances half as fast
      // for the same limb swing.
      this.animateWalk(MobAnimations.walk, limbSwing, limbSwingAmount, entity.getAge() < 0 ? 1.25F : 2.5F, 5f);
   }

   /**
    * One scratch vector shared by every instance and every call, passed to the helper instead of a
    * new one each time.
    */
   private final static Vector3f ANIMATION_VECTOR_CACHE = new Vector3f();

   public void animate(AnimationState animationState, AnimationDefinition definition, float ageInTicks,
                       float speed) {
      // updateTime advances the state's accumulated time from the last ageInTicks it saw, scaled
      // by speed, which every caller here passes as 1.
      animationState.updateTime(ageInTicks, speed);
      animationState.ifStarted((state) -> {
         renmevia.animalgarden.manatee.mob.ModMobModel.animate(this::getAnyDescendantWithName, definition,
            state.getAccumulatedTime(), 1.0F, ANIMATION_VECTOR_CACHE);
      });
   }

   public void animateWalk(AnimationDefinition definition, float limbSwing, float limbSwingAmount,
                           float maxAnimationSpeed, float animationScaleFactor) {
      // For limbSwing 2, an adult gets (long)(2*50*2.5)=250 and a baby 125; limbSwingAmount 0.1
      // gives scale 0.1*5=0.5, and anything from 0.2 up is clamped to 1.
      long accumulatedTime = (long) (limbSwing * 50.0F * maxAnimationSpeed);
      float scale = Math.min(limbSwingAmount * animationScaleFactor, 1.0F);
      renmevia.animalgarden.manatee.mob.ModMobModel.animate(this::getAnyDescendantWithName, definition, accumulatedTime, scale,
            ANIMATION_VECTOR_CACHE);
   }

   public Optional<ModelPart> getAnyDescendantWithName(String name) {
      // rootz is answered directly because it is no part's child within its own tree; any other
      // name gives the child of the first part, in getAllParts order, that has one, or empty if
      // none does.
      return name.equals("rootz") ? Optional.of(this.rootz) : this.rootz.getAllParts().filter((part) -> {
         return part.hasChild(name);
      }).findFirst().map((part) -> {
         return part.getChild(name);
      });
   }

   @Override
   protected Iterable<ModelPart> headParts() {
      // With no head parts, the head is drawn inside rootz, so a baby's head is scaled with its
      // body rather than on its own.
      return ImmutableList.of();
   }

   @Override
   protected Iterable<ModelPart> bodyParts() {
      return ImmutableList.of(this.rootz);
   }
}
