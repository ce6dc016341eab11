/*
 * Melee goal that switches between a charge and a normal approach, driven by the mob's shared
 * chargeAttackCooldown and isRunning fields. With that cooldown at zero and a target set, the mob
 * runs at a 1.3 speed modifier and throws bystanders upward. A landed blow on the target starts a
 * 300-tick cooldown, and the run ends on a later tick. Babies never use this goal, and neither
 * does a mob whose target is under water.
 */
package renmevia.animalgarden.whiterhinoceros.mob.goals;

import renmevia.animalgarden.spottedhyena.mob.goals.ModMeleeAttackGoal;
import renmevia.animalgarden.whiterhinoceros.mob.ModMob;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ModChargeMeleeAttackGoal extends ModMeleeAttackGoal {
    public final ModMob mob;
    /**
     * Ticks left before the next bystander hit, kept apart from the charge cooldown; 0 allows a
     * hit.
     */
    public int attackCooldown;
    public ModChargeMeleeAttackGoal(ModMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
        this.mob = mob;
    }

    @Override
    public boolean canUse() {
        if (this.mob.getAge() < 0)
            return false;
        LivingEntity target = mob.getTarget();
        if (target == null)
            return false;
        if (target != null && target.isUnderWater())
            return false;

        return super.canUse();
    }

    @Override
    public void tick() {
        if(attackCooldown > 0)
            attackCooldown--;
        LivingEntity target = this.mob.getTarget();
        // Entity events 11 and 12 are broadcast only when isRunning actually changes, not on every
        // tick.
        if (this.mob.chargeAttackCooldown == 0 && target != null) {
            if (!this.mob.isRunning) {
                this.mob.isRunning = true;
                this.mob.level().broadcastEntityEvent(this.mob, (byte) 11);
            }
        } else if (this.mob.chargeAttackCooldown > 0 && target != null && this.mob.isRunning) {
            this.mob.isRunning = false;
            this.mob.level().broadcastEntityEvent(this.mob, (byte) 12);
        }
        // Set before super.tick so the parent tick sees this tick's speed.
        if (this.mob.isRunning)
            this.speedModifier = 1.3F;
        else
            this.speedModifier = 1.0D;
        super.tick();
        // While charging, hit and knock up other nearby entities once per cooldown
        if (target != null && this.mob.chargeAttackCooldown == 0) {
            List<LivingEntity> mobs = this.mob.level().getEntitiesOfClass(LivingEntity.class, this.mob.getBoundingBox().inflate(2.0D, 2.0D, 2.0D));
            for (LivingEntity mob : mobs) {
                if (mob instanceof ModMob)
                    continue;
                if (!this.mob.wantsToAttack(mob, this.mob.getOwner()))
                    continue;
                // The target itself is left to the normal melee attack; because attackCooldown is
                // set inside the loop, at most one bystander is hit per 20 ticks.
                if (attackCooldown == 0 && target != mob) {
                    this.mob.doHurtTarget(mob);
                    double knockbackResistance = mob.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
                    // Lift scales with missing resistance: 0.25 resistance gives 0.6 * 0.75 =
                    // 0.45, and 1 or more gives none.
                    double lift = Math.max(0.0D, 1.0D - knockbackResistance);
                    mob.setDeltaMovement(mob.getDeltaMovement().add(0.0D, 0.6F * lift, 0.0D));
                    attackCooldown = 20;
                }
            }
        }
    }


    protected void checkAndPerformAttack(LivingEntity target) {
        if (this.canPerformAttack(target)) {
            this.resetAttackCooldown();
            this.mob.swing(InteractionHand.MAIN_HAND);
            this.mob.doHurtTarget(target);
            // Starts a cooldown only if none is running, so a hit during a cooldown does not
            // restart it.
            if (this.mob.chargeAttackCooldown == 0)
                this.mob.chargeAttackCooldown = 300;
            double knockbackResistance = target.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
            double lift = Math.max(0.0D, 1.0D - knockbackResistance);
            target.setDeltaMovement(target.getDeltaMovement().add(0.0D, 0.8F * lift, 0.0D));
        }
    }


}
