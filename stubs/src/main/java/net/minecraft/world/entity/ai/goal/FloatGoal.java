// Stand-in for Minecraft's FloatGoal: a mob in water keeps jumping so it floats.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    private final Mob mob;

    public FloatGoal(Mob mob) {
        this.mob = mob;
        this.setFlags(EnumSet.of(Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Only water starts this goal here; Minecraft also floats in lava.
        return this.mob.isInWater();
    }

    @Override
    public void tick() {
        this.mob.getJumpControl().jump();
    }
}
