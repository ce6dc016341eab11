package renmevia.animalgarden.manatee.mob.goals;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class ModGoToWaterGoal extends Goal {
    private static final int RANGE = 10;
    private final PathfinderMob mob;
    private final double speedModifier;
    private BlockPos waterPos;

    public ModGoToWaterGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        if (this.mob.isInWater()) {
            return false;
        }
        this.waterPos = this.findNearestWater();
        return this.waterPos != null;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.isInWater();
    }

    @Override
    public boolean requiresUpdateEveryTick() {
        return true;
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.waterPos.getX() + 0.5D, this.waterPos.getY(), this.waterPos.getZ() + 0.5D, this.speedModifier);
    }

    @Override
    public void tick() {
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
                    double distance = pos.distSqr(origin);
                    if (distance < best && this.mob.level().getFluidState(pos).is(FluidTags.WATER)) {
                        best = distance;
                        nearest = pos;
                    }
                }
            }
        }
        return nearest;
    }
}
