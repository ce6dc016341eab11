// Stand-in for Minecraft's TargetGoal: keeps a target while it stays alive, attackable and within follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    protected LivingEntity targetMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.mob.getTarget() != null ? this.mob.getTarget() : this.targetMob;
        if (target == null || !this.mob.canAttack(target)) {
            return false;
        }
        double range = this.getFollowDistance();
        if (this.mob.distanceToSqr(target) > range * range) {
            return false;
        }
        this.mob.setTarget(target);
        return true;
    }

    protected double getFollowDistance() {
        return this.mob.getAttributeValue(Attributes.FOLLOW_RANGE);
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
        this.mob.setTarget(null);
        this.targetMob = null;
    }

    protected boolean canAttack(LivingEntity target, TargetingConditions conditions) {
        if (target == null || !conditions.test(this.mob, target)) {
            return false;
        }
        // Minecraft's canAttack ignores mustSee and checks the home restriction instead; here
        // mustSee demands line of sight, so HurtByTargetGoal, which passes true, needs sight to
        // start.
        return !this.mustSee || this.mob.getSensing().hasLineOfSight(target);
    }
}
