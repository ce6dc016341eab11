/*
 * Random wandering goal that will not start while a tamed animal is ordered to sit. On land it
 * uses the vanilla stroll target. In water it tries up to ten random nearby points and takes the
 * first whose block holds water, so the mob swims between water blocks.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.phys.Vec3;

public class ModRandomSwimmingOrWalkingGoal extends RandomStrollGoal {
    public ModRandomSwimmingOrWalkingGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    public ModRandomSwimmingOrWalkingGoal(PathfinderMob mob, double speedModifier, int interval) {
        super(mob, speedModifier, interval);
    }

    @Override
    public boolean canUse() {
        return !(this.mob instanceof TamableAnimal tame && tame.isOrderedToSit()) && super.canUse();
    }

    @Override
    protected Vec3 getPosition() {
        if (!this.mob.isInWater()) {
            return super.getPosition();
        }
        for (int i = 0; i < 10; i++) {
            // nextInt(21) - 10 spans -10..10 on x and z, and nextInt(15) - 7 spans -7..7 on y.
            // Rolls of 3, 14 and 20 give the offset (-7, 7, 10).
            Vec3 pos = this.mob.position().add(this.mob.getRandom().nextInt(21) - 10, this.mob.getRandom().nextInt(15) - 7, this.mob.getRandom().nextInt(21) - 10);
            // This tests the water fluid tag, so flowing water counts too.
            if (this.mob.level().getFluidState(BlockPos.containing(pos)).is(FluidTags.WATER)) {
                return pos;
            }
        }
        // After ten misses RandomStrollGoal.canUse gets null and returns false, so no move starts
        // on this attempt.
        return null;
    }
}
