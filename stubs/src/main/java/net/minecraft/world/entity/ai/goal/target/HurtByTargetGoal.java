// Stand-in for Minecraft's HurtByTargetGoal: targets whoever last hurt the mob, and may call others of its kind.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.phys.AABB;

public class HurtByTargetGoal extends TargetGoal {
    private static final TargetingConditions HURT_BY_TARGETING = TargetingConditions.forCombat().ignoreLineOfSight();
    private final Class<?>[] toIgnoreDamage;
    private boolean alertSameType;
    private int timestamp;

    public HurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnoreDamage) {
        super(mob, true);
        this.toIgnoreDamage = toIgnoreDamage;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    @Override
    public boolean canUse() {
        LivingEntity attacker = this.mob.getLastHurtByMob();
        if (this.mob.getLastHurtByMobTimestamp() == this.timestamp || attacker == null) {
            return false;
        }
        for (Class<?> ignored : this.toIgnoreDamage) {
            if (ignored.isAssignableFrom(attacker.getClass())) {
                return false;
            }
        }
        return this.canAttack(attacker, HURT_BY_TARGETING);
    }

    /**
     * reinforcementTypes is ignored here, while Minecraft keeps them as types of mob that are not
     * alerted.
     */
    public HurtByTargetGoal setAlertOthers(Class<?>... reinforcementTypes) {
        this.alertSameType = true;
        return this;
    }

    @Override
    public void start() {
        this.mob.setTarget(this.mob.getLastHurtByMob());
        this.targetMob = this.mob.getTarget();
        this.timestamp = this.mob.getLastHurtByMobTimestamp();
        if (this.alertSameType) {
            this.alertOthers();
        }
        super.start();
    }

    protected void alertOthers() {
        double range = this.getFollowDistance();
        AABB area = this.mob.getBoundingBox().inflate(range, 10.0, range);
        for (Mob other : this.mob.level().getEntitiesOfClass(this.mob.getClass(), area)) {
            // Unlike Minecraft, this does not skip mobs that are allied with the attacker.
            if (other != this.mob && other.getTarget() == null && this.mob.getLastHurtByMob() != null
                    && !(this.mob instanceof TamableAnimal tamable && tamable.getOwner() != ((TamableAnimal) other).getOwner())) {
                this.alertOther(other, this.mob.getLastHurtByMob());
            }
        }
    }

    protected void alertOther(Mob mob, LivingEntity target) {
        mob.setTarget(target);
    }
}
