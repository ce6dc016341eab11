/*
 * A movement goal that walks a mob on land to the nearest water. canUse scans nearby blocks and
 * stores the target in waterPos, start paths there, and tick steers it the last steps. The goal
 * ends once the mob is in water or after 600 ticks of trying. Giving up blocks canUse for another
 * 600 ticks.
 */
package renmevia.animalgarden.manatee.mob.goals;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class ModGoToWaterGoal extends Goal {
    /**
     * The scan covers 21 × 5 × 21 = 2205 positions on each canUse call.
     */
    private static final int RANGE = 10;
    private static final int GIVE_UP_TICKS = 600;
    private final PathfinderMob mob;
    private final double speedModifier;
    private BlockPos waterPos;
    private int tryTicks;
    /**
     * Starts at 0, so the first attempt is never blocked.
     */
    private int nextStartTick;

    public ModGoToWaterGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        // The MOVE flag keeps other goals that claim movement from running alongside it.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Skipped when the mob is already in water or still cooling down after giving up.
        if (this.mob.isInWater() || this.mob.tickCount < this.nextStartTick) {
            return false;
        }
        this.waterPos = this.findNearestWater();
        return this.waterPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.isInWater() && this.tryTicks < GIVE_UP_TICKS;
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        this.tryTicks = 0;
        // Adding 0.5 aims at the centre of the water block rather than its corner.
        this.mob.getNavigation().moveTo(this.waterPos.getX() + 0.5D, this.waterPos.getY(), this.waterPos.getZ() + 0.5D, this.speedModifier);
    }

    @Override
    public void stop() {
        // Water it could not reach in time is left alone as long, so that its other goals get their turn
        if (this.tryTicks >= GIVE_UP_TICKS) {
            // Giving up at tick 1000, for example, means the next try can start no earlier than
            // tick 1600.
            this.nextStartTick = this.mob.tickCount + GIVE_UP_TICKS;
        }
    }

    @Override
    public void tick() {
        this.tryTicks++;
        // The last steps, once the path counts as done, until its feet are in the water
        if (this.mob.getNavigation().isDone()) {
            this.mob.getMoveControl().setWantedPosition(this.waterPos.getX() + 0.5D, this.waterPos.getY(), this.waterPos.getZ() + 0.5D, this.speedModifier);
        }
    }

    private BlockPos findNearestWater() {
        BlockPos origin = this.mob.blockPosition();
        BlockPos nearest = null;
        double best = Double.MAX_VALUE;
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dy = -2; dy <= 2; dy++) {
                for (int dz = -RANGE; dz <= RANGE; dz++) {
                    BlockPos pos = origin.offset(dx, dy, dz);
                    // The strict < keeps the first position found on a tie; positions are scanned
                    // from the most negative offsets upward.
                    double distance = pos.distSqr(origin);
                    // Both source and flowing water count, since any fluid in the water tag
                    // matches.
                    if (distance < best && this.mob.level().getFluidState(pos).is(FluidTags.WATER)) {
                        best = distance;
                        nearest = pos;
                    }
                }
            }
        }
        // Returns null when no water is in range, which makes canUse return false.
        return nearest;
    }
}
