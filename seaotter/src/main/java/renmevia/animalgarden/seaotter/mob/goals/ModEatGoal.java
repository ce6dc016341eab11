/*
 * Walks the mob to the item entity held in its nearestItemEntity field and eats it on arrival.
 * Eating heals by the food's nutrition, removes one item from the stack, broadcasts entity event
 * 10 and clears the item target. The goal runs only once targetFound is set and there is no attack
 * target, and it claims movement and looking.
 */
package renmevia.animalgarden.seaotter.mob.goals;

import renmevia.animalgarden.seaotter.mob.ModMob;

import java.util.EnumSet;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;

public class ModEatGoal extends Goal {
    private final ModMob mob;
    private final double speedModifier;
    private final boolean followingTargetEvenIfNotSeen;
    private int timeToRecalcPath;

    public ModEatGoal(ModMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public boolean canUse() {
        ItemEntity item = this.mob.nearestItemEntity;
        // Behaviour type 4 or a current attack target blocks eating, as does an item that is gone
        // or no longer alive.
        return this.mob.getBehaviorType() != 4 && this.mob.targetFound && item != null && item.isAlive() && this.mob.getTarget() == null;
    }

    public boolean canContinueToUse() {
        // Without followingTargetEvenIfNotSeen the goal ends once navigation reports done, for
        // example when no path reached the item.
        return this.canUse() && (this.followingTargetEvenIfNotSeen || !this.mob.getNavigation().isDone());
    }

    public void start() {
        // Zero makes the first tick compute a path at once.
        this.timeToRecalcPath = 0;
    }

    public void stop() {
        this.mob.getNavigation().stop();
        // The target is cleared only if the item is gone, so a still-live item can be picked up
        // again next time.
        if (this.mob.nearestItemEntity != null && !this.mob.nearestItemEntity.isAlive()) {
            this.mob.nearestItemEntity = null;
            this.mob.setItemEntityTarget(null);
        }
    }

    public void tick() {
        ItemEntity item = this.mob.nearestItemEntity;
        this.mob.getLookControl().setLookAt(item, 30.0F, 30.0F);
        // A squared distance of 2.0 means within about 1.41 blocks.
        if (this.mob.distanceToSqr(item) <= 2.0D) {
            ItemStack stack = item.getItem();
            FoodProperties foodproperties = stack.get(DataComponents.FOOD);
            // Items without food properties still heal 1 point.
            this.mob.heal(foodproperties != null ? foodproperties.nutrition() : 1.0F);
            stack.shrink(1);
            if (stack.isEmpty()) {
                // Only an emptied stack is removed from the world; leftover items stay for a later
                // meal.
                item.discard();
            }
            // Entity event byte 10 is sent to clients watching the mob.
            this.mob.level().broadcastEntityEvent(this.mob, (byte)10);
            // Clearing both makes canUse fail on its next check, so the goal stops after each
            // eaten item.
            this.mob.setItemEntityTarget(null);
            this.mob.nearestItemEntity = null;
        } else if (--this.timeToRecalcPath <= 0) {
            // Re-paths about every 10 ticks, scaled by adjustedTickDelay, rather than every tick.
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            this.mob.getNavigation().moveTo(item, this.speedModifier);
        }
    }
}
