/*
 * Lets an adult pick its nearest attackable target only when some ModMob within 8 blocks across
 * and 4 up or down is a baby, and follows it for half the normal distance.
 */
package renmevia.animalgarden.whiterhinoceros.mob.goals;

import renmevia.animalgarden.whiterhinoceros.mob.ModMob;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;

public class ModAttackMobGoal extends NearestAttackableTargetGoal<LivingEntity> {
    public final ModMob mob;
    public ModAttackMobGoal(ModMob mob, Class<LivingEntity> target, int randomInterval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> targetPredicate) {
        super(mob, target, randomInterval, mustSee, mustReach, targetPredicate);
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        if (this.mob.getAge() < 0)
            return false;
        if (super.canUse()) {
            List<ModMob> mobs = this.mob.level().getEntitiesOfClass(ModMob.class, this.mob.getBoundingBox().inflate(8.0D, 4.0D, 8.0D));
            // The list includes this mob itself, but it cannot be a baby here because the age
            // check has already passed.
            for (ModMob mob : mobs) {
                if (mob.isBaby())
                    return true;
            }
        }
        return false;
    }


    protected double getFollowDistance() {
        // A follow range of 16 becomes 8.
        return super.getFollowDistance() * 0.5D;
    }
}
