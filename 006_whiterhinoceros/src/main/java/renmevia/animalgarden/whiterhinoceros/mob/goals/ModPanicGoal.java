package renmevia.animalgarden.whiterhinoceros.mob.goals;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class ModPanicGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    protected double posX;
    protected double posY;
    protected double posZ;

    public ModPanicGoal(PathfinderMob mob, double speedModifier) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.setFlags(EnumSet.of(Goal.Flag.MOVE));
    }

    @Override
    public boolean canUse() {
        // Panics while hurt: runs to a random spot within five blocks
        if (this.mob.hurtTime <= 0)
            return false;
        this.posX = this.mob.getX() + this.mob.getRandom().nextInt(11) - 5;
        this.posZ = this.mob.getZ() + this.mob.getRandom().nextInt(11) - 5;
        this.posY = this.mob.level().groundBelow(BlockPos.containing(this.posX, this.mob.getY() + 4, this.posZ));
        return true;
    }

    @Override
    public void start() {
        this.mob.getNavigation().moveTo(this.posX, this.posY, this.posZ, this.speedModifier);
    }

    @Override
    public boolean canContinueToUse() {
        return !this.mob.getNavigation().isDone();
    }
}
