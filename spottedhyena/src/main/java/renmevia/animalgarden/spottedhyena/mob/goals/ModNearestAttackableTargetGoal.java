/*
 * Wraps the vanilla nearest-attackable-target goal so a tamed animal ordered to sit cannot start
 * targeting. Any other mob, or a tame one that is not sitting, is decided by the parent's own
 * checks.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

public class ModNearestAttackableTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
    public ModNearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, targetType, randomInterval, mustSee, mustReach, selector);
    }

    @Override
    public boolean canUse() {
        // The sit check short-circuits before the parent's target search. A target chosen earlier
        // is still kept through the inherited canContinueToUse.
        return !(this.mob instanceof TamableAnimal tame && tame.isOrderedToSit()) && super.canUse();
    }
}
