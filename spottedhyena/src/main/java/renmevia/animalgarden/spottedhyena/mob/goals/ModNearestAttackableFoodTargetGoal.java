/*
 * Finds the nearest entity of the given type within the mob's follow range that passes the
 * selector, and hands it to the mob as its food target through setItemEntityTarget. It only holds
 * the TARGET flag and never continues past one tick, so each success is a single hand-off in
 * start. Searches run only on the server, never when the behaviour is 4, and only now and then
 * when a random interval is set.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import renmevia.animalgarden.spottedhyena.mob.ModMob;

import java.util.EnumSet;
import java.util.function.BiPredicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public class ModNearestAttackableFoodTargetGoal<T extends Entity> extends Goal {
    private final ModMob mob;
    private final Class<T> targetType;
    private final int randomInterval;
    private final boolean mustSee;
    private final BiPredicate<Entity, ServerLevel> selector;
    private T target;

    public ModNearestAttackableFoodTargetGoal(ModMob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, BiPredicate<Entity, ServerLevel> selector) {
        this.mob = mob;
        this.targetType = targetType;
        // The interval is reduced once here, and canUse then rolls one chance in that many ticks.
        this.randomInterval = reducedTickDelay(randomInterval);
        this.mustSee = mustSee;
        this.selector = selector;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        // An interval of 0 skips the roll and searches every tick; the short-circuit keeps nextInt
        // from being called with 0.
        if (this.mob.getBehaviorType() == 4 || !(this.mob.level() instanceof ServerLevel level)
                || this.randomInterval > 0 && this.mob.getRandom().nextInt(this.randomInterval) != 0) {
            return false;
        }
        double range = this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        // Reset before the search so a target from an earlier search is not reported again.
        this.target = null;
        // The box reaches the follow range on x and z but only 4 blocks up and down.
        for (T candidate : this.mob.level().getEntitiesOfClass(this.targetType, this.mob.getBoundingBox().inflate(range, 4.0, range))) {
            if (this.selector.test(candidate, level) && (!this.mustSee || this.mob.getSensing().hasLineOfSight(candidate))
                    && (this.target == null || this.mob.distanceToSqr(candidate) < this.mob.distanceToSqr(this.target))) {
                this.target = candidate;
            }
        }
        return this.target != null;
    }

    @Override
    public boolean canContinueToUse() {
        // Always false, so the goal stops right after start; a new search waits for the next
        // canUse.
        return false;
    }

    @Override
    public void start() {
        this.mob.setItemEntityTarget(this.target);
    }
}
