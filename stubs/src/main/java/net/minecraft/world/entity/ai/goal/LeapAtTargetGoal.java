// Stand-in for Minecraft's LeapAtTargetGoal: a mob on the ground leaps toward a target two to four blocks away.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class LeapAtTargetGoal extends Goal {
    private final Mob mob;
    private LivingEntity target;
    private final float yd;

    public LeapAtTargetGoal(Mob mob, float yd) {
        this.mob = mob;
        this.yd = yd;
        this.setFlags(EnumSet.of(Goal.Flag.JUMP, Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        this.target = this.mob.getTarget();
        if (this.mob.isVehicle() || this.target == null) {
            return false;
        }
        double distance = this.mob.distanceToSqr(this.target);
        if (distance < 4.0 || distance > 16.0 || !this.mob.onGround()) {
            return false;
        }
        return this.mob.getRandom().nextInt(reducedTickDelay(5)) == 0;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.onGround();
    }

    @Override
    public void start() {
        Vec3 leap = new Vec3(this.target.getX() - this.mob.getX(), 0.0, this.target.getZ() - this.mob.getZ());
        if (leap.lengthSqr() > 1.0E-7) {
            leap = leap.normalize().scale(0.4).add(this.mob.getDeltaMovement().scale(0.2));
        }
        this.mob.setDeltaMovement(leap.x, this.yd, leap.z);
    }
}
