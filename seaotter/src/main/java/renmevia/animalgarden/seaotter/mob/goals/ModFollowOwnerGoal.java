/*
 * Moves the mob toward the entity returned by getFollowed, its owner here, once that entity is
 * farther than startDistance. It keeps following until the mob is within stopDistance. canUse
 * records the entity, tick looks at it and re-paths about every 10 ticks, and stop clears it and
 * halts navigation. Subclasses change only whom it follows.
 */
package renmevia.animalgarden.seaotter.mob.goals;

import renmevia.animalgarden.seaotter.mob.ModMob;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.Goal;

public class ModFollowOwnerGoal extends Goal {
    protected final ModMob mob;
    private final double speedModifier;
    private final float startDistance;
    private final float stopDistance;
    /**
     * Captured in canUse so tick works with the same entity; it is null while the goal is not
     * running.
     */
    private LivingEntity followed;
    private int timeToRecalcPath;

    public ModFollowOwnerGoal(ModMob mob, double speedModifier, float startDistance, float stopDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.startDistance = startDistance;
        this.stopDistance = stopDistance;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    protected LivingEntity getFollowed() {
        return this.mob.getOwner();
    }

    public boolean canUse() {
        LivingEntity livingentity = this.getFollowed();
        // No target, targeting itself, a dead target, riding something or behaviour type 4 all
        // rule the goal out.
        if (livingentity == null || livingentity == this.mob || !livingentity.isAlive() || this.mob.isPassenger() || this.mob.getBehaviorType() == 4) {
            return false;
        } else if (this.mob.distanceToSqr(livingentity) < this.startDistance * this.startDistance) {
            return false;
        } else {
            this.followed = livingentity;
            return true;
        }
    }

    public boolean canContinueToUse() {
        // Ends when the followed entity changes or dies, the mob mounts something, behaviour
        // becomes 4, or the mob comes within stopDistance.
        return this.followed == this.getFollowed() && this.followed.isAlive() && !this.mob.isPassenger() && this.mob.getBehaviorType() != 4
                && this.mob.distanceToSqr(this.followed) > this.stopDistance * this.stopDistance;
    }

    public void start() {
        this.timeToRecalcPath = 0;
    }

    public void stop() {
        this.followed = null;
        this.mob.getNavigation().stop();
    }

    public void tick() {
        // Turns the head at 10 degrees per tick, pitching up to the mob's own head limit.
        this.mob.getLookControl().setLookAt(this.followed, 10.0F, this.mob.getMaxHeadXRot());
        if (--this.timeToRecalcPath <= 0) {
            // adjustedTickDelay spaces out the path requests, since recomputing a path every tick
            // costs more.
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            this.mob.getNavigation().moveTo(this.followed, this.speedModifier);
        }
    }
}
