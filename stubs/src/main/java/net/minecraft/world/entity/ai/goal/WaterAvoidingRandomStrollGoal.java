// Stand-in for Minecraft's WaterAvoidingRandomStrollGoal: a random stroll that picks no spot in water.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class WaterAvoidingRandomStrollGoal extends RandomStrollGoal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }

    @Override
    protected Vec3 getPosition() {
        // Minecraft picks land spots directly instead of rejecting water ones.
        Vec3 pos = super.getPosition();
        return this.mob.level().getFluidState(BlockPos.containing(pos)).is(FluidTags.WATER) ? null : pos;
    }
}
