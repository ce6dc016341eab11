/*
 * Makes a baby rhino walk toward the nearest grown female, found within 8 blocks horizontally and
 * 4 vertically. canUse picks her and stores her in mother. tick re-paths to her every 10 adjusted
 * ticks, and stop clears the reference.
 */
package renmevia.animalgarden.whiterhinoceros.mob.goals;

import renmevia.animalgarden.whiterhinoceros.mob.ModMob;

import net.minecraft.world.entity.ai.goal.Goal;

public class ModFollowMotherParentGoal extends Goal {
    private final ModMob mob;
    private final double speedModifier;
    private ModMob mother;
    private int timeToRecalcPath;

    public ModFollowMotherParentGoal(ModMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        if (this.mob.getAge() >= 0)
            return false;
        // Follows the nearest grown female (gender 1)
        ModMob nearest = null;
        for (ModMob other : this.mob.level().getEntitiesOfClass(ModMob.class, this.mob.getBoundingBox().inflate(8.0D, 4.0D, 8.0D))) {
            if (other.getAge() >= 0 && other.getGender() == 1 && (nearest == null || this.mob.distanceToSqr(other) < this.mob.distanceToSqr(nearest)))
                nearest = other;
        }
        // No follow starts when she is already within 3 blocks (squared distance 9).
        if (nearest == null || this.mob.distanceToSqr(nearest) < 9.0D)
            return false;
        this.mother = nearest;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.mob.getAge() >= 0 || !this.mother.isAlive())
            return false;
        double distance = this.mob.distanceToSqr(this.mother);
        // Following continues between 3 and 16 blocks, squared 9 to 256; a mother 10 blocks away
        // gives 100, still in range.
        return distance >= 9.0D && distance <= 256.0D;
    }

    @Override
    public void start() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        this.mother = null;
    }

    @Override
    public void tick() {
        // start zeroes the counter, so the first tick paths at once.
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            this.mob.getNavigation().moveTo(this.mother, this.speedModifier);
        }
    }
}
