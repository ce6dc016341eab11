/*
 * Lets a grounded, unridden gorilla leap at a target 2 to 4 blocks away, holding the JUMP and MOVE
 * flags until it lands. Each leap sets leapCooldown to 100, and canUse refuses while that is above
 * zero.
 */
package renmevia.animalgarden.westerngorilla.mob.goals;

import renmevia.animalgarden.westerngorilla.mob.ModMob;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.phys.Vec3;

public class ModLeapAtTargetGoal extends Goal {
   private final ModMob mob;
   private final float yd;
   private LivingEntity target;

   public ModLeapAtTargetGoal(ModMob mob, float yd) {
      this.mob = mob;
      this.yd = yd;
      this.setFlags(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
   }

   public boolean canUse() {
      if (this.mob.isVehicle() || this.mob.leapCooldown > 0 || !this.mob.onGround()) {
         return false;
      }
      this.target = this.mob.getTarget();
      if (this.target == null) {
         return false;
      }
      double distance = this.mob.distanceToSqr(this.target);
      // reducedTickDelay(5) is 3, so about one check in three passes once the other conditions
      // hold.
      return distance >= 4.0D && distance <= 16.0D && this.mob.getRandom().nextInt(reducedTickDelay(5)) == 0;
   }

   public boolean canContinueToUse() {
      return !this.mob.onGround();
   }

   public void start() {
      Vec3 motion = this.mob.getDeltaMovement();
      Vec3 diff = new Vec3(this.target.getX() - this.mob.getX(), 0.0D, this.target.getZ() - this.mob.getZ());
      // A target straight above or below gives a vertical-only leap; otherwise, standing still
      // with the target 3 blocks east gives x 0.4.
      if (diff.lengthSqr() > 1.0E-7D) {
         diff = diff.normalize().scale(0.4D).add(motion.scale(0.2D));
      }
      this.mob.setDeltaMovement(diff.x, this.yd, diff.z);
      this.mob.leapCooldown = 100;
   }
}
