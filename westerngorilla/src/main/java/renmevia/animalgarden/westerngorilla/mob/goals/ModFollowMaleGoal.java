/*
 * Makes gorillas that are not grown males (gender 0, not a baby) walk after the nearest living
 * grown male within FOLLOW_LEADER_START_DISTANCE across and 8 blocks up or down. It starts only
 * once that male is 8 or more blocks away and stops when it is within 4 or beyond 32, so the gap
 * between those bounds keeps it from switching on and off every tick.
 */
package renmevia.animalgarden.westerngorilla.mob.goals;

import renmevia.animalgarden.westerngorilla.mob.ModMob;

import net.minecraft.world.entity.ai.goal.Goal;

public class ModFollowMaleGoal extends Goal {
   private final ModMob mob;
   private final double speedModifier;
   private ModMob male;
   private int timeToRecalcPath;

   public ModFollowMaleGoal(ModMob mob, double speedModifier) {
      this.mob = mob;
      this.speedModifier = speedModifier;
   }

   private boolean isGrownMale(ModMob other) {
      return other.getGender() == 0 && !other.isBaby();
   }

   public boolean canUse() {
      if (this.isGrownMale(this.mob)) {
         return false;
      }
      double range = ModMob.FOLLOW_LEADER_START_DISTANCE;
      ModMob nearest = null;
      // The search box includes this mob, but it never qualifies, since grown males already
      // returned false above.
      for (ModMob other : this.mob.level().getEntitiesOfClass(ModMob.class,
            this.mob.getBoundingBox().inflate(range, 8.0D, range))) {
         if (other.isAlive() && this.isGrownMale(other)
               && (nearest == null || this.mob.distanceToSqr(other) < this.mob.distanceToSqr(nearest))) {
            nearest = other;
         }
      }
      if (nearest == null || this.mob.distanceToSqr(nearest) < 64.0D) {
         return false;
      }
      this.male = nearest;
      return true;
   }

   public boolean canContinueToUse() {
      if (!this.male.isAlive()) {
         return false;
      }
      double distance = this.mob.distanceToSqr(this.male);
      return distance >= 16.0D && distance <= 1024.0D;
   }

   public void start() {
      this.timeToRecalcPath = 0;
   }

   public void stop() {
      this.male = null;
   }

   public void tick() {
      // The counter starts at 0, so the first tick asks for a path at once, then again every 10
      // ticks as adjusted.
      if (--this.timeToRecalcPath <= 0) {
         this.timeToRecalcPath = this.adjustedTickDelay(10);
         this.mob.getNavigation().moveTo(this.male, this.speedModifier);
      }
   }
}
