/*
 * Runs while the hyena has a live target and its behaviour is not 4, marking it as running and
 * leaping at the target whenever its cooldown allows. start and stop set the mob's isRunning field
 * and broadcast event 11 or 12, so the running state can be tracked from those events. The leap
 * itself is the parent's, and a leap sets leapCooldown to 40.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import renmevia.animalgarden.spottedhyena.mob.ModMob;

import java.util.EnumSet;

import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LeapAtTargetGoal;

public class ModLeapAtTargetGoal extends LeapAtTargetGoal {
    private final ModMob mob;

    public ModLeapAtTargetGoal(ModMob mob, float yd) {
        super(mob, yd);
        this.mob = mob;
        // Only the JUMP flag is held, so the goal can run alongside goals that move the mob or
        // turn its head.
        this.setFlags(EnumSet.of(Goal.Flag.JUMP));
    }

    // Runs while it chases its target, leaping at it now and then.
    @Override
    public boolean canUse() {
        return this.mob.getBehaviorType() != 4 && this.mob.getTarget() != null && this.mob.getTarget().isAlive();
    }

    @Override
    public boolean canContinueToUse() {
        return this.canUse();
    }

    @Override
    public void start() {
        this.setRunning(true);
    }

    @Override
    public void stop() {
        this.setRunning(false);
    }

    @Override
    public void tick() {
        // The parent's canUse decides whether a leap is possible from where the mob is now, and
        // its start does the jump; the 40-tick cooldown then spaces leaps at least two seconds
        // apart.
        if (this.mob.leapCooldown == 0 && super.canUse()) {
            super.start();
            this.mob.leapCooldown = 40;
        }
    }

    private void setRunning(boolean running) {
        this.mob.isRunning = running;
        this.mob.level().broadcastEntityEvent(this.mob, (byte) (running ? 11 : 12));
    }
}
