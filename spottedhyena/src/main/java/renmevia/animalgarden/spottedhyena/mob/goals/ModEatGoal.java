/*
 * Walks the hyena to the item entity stored on the mob and eats it one item per bite. canUse reads
 * the targetFound flag and the nearestItemEntity field, which are filled elsewhere on the mob, so
 * this goal only acts on what was found before. It holds the MOVE and LOOK flags, so goals that
 * need either cannot run at the same time. Biting shares the mob's attackCooldown field with any
 * other code that reads it.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import renmevia.animalgarden.spottedhyena.mob.ModMob;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;

public class ModEatGoal extends Goal {
    private final ModMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;

    public ModEatGoal(ModMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        return this.mob.targetFound && this.mob.nearestItemEntity != null && this.mob.nearestItemEntity.isAlive();
    }

    @Override
    public boolean canContinueToUse() {
        // Without followingTargetEvenIfNotSeen, the goal ends as soon as the current path runs
        // out, even if the food is still there.
        return this.canUse() && (this.followingTargetEvenIfNotSeen || !this.mob.getNavigation().isDone());
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.mob.nearestItemEntity, this.speedModifier);
    }

    @Override
    public void stop() {
        this.mob.getNavigation().stop();
        // The reference is cleared only when the food is gone, so food that is still there stays
        // the target after an interruption.
        if (this.mob.nearestItemEntity != null && !this.mob.nearestItemEntity.isAlive()) {
            this.mob.nearestItemEntity = null;
            this.mob.setItemEntityTarget(null);
        }
    }

    @Override
    public void tick() {
        ItemEntity food = this.mob.nearestItemEntity;
        this.mob.getLookControl().setLookAt(food);
        if (!this.mob.isWithinMeleeAttackRange(food)) {
            // A new path is asked for only when the old one is done, not on every tick.
            if (this.mob.getNavigation().isDone()) {
                this.mob.getNavigation().moveTo(food, this.speedModifier);
            }
        } else if (this.mob.attackCooldown == 0) {
            this.mob.attackCooldown = 20;
            this.mob.level().broadcastEntityEvent(this.mob, (byte) 5);
            food.getItem().shrink(1);
            if (food.getItem().isEmpty()) {
                food.discard();
            }
        }
    }
}
