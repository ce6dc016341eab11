/*
 * Grazing behaviour for the rhino. A rare random roll starts it when the mob stands in short grass
 * or on a grass block. It then halts navigation and broadcasts entity event 10, which the test
 * shows starts the eat animation on the client. It counts down and eats once near the end, calling
 * ModMob.ate(). The countdown field alone decides how long the goal keeps running.
 */
package renmevia.animalgarden.whiterhinoceros.mob.goals;

import renmevia.animalgarden.whiterhinoceros.mob.ModMob;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.block.Blocks;

public class ModEatBlockGoal extends Goal {
    private final ModMob mob;
    private int eatAnimationTick;

    public ModEatBlockGoal(ModMob mob) {
        this.mob = mob;
        // Claiming move, look and jump keeps any goal needing one of these from running during the
        // meal.
        this.setFlags(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK, Goal.Flag.JUMP));
    }

    @Override
    public boolean canUse() {
        // Babies pass this roll 1 time in 50, adults 1 in 1000.
        if (this.mob.getRandom().nextInt(this.mob.isBaby() ? 50 : 1000) != 0)
            return false;
        BlockPos pos = this.mob.blockPosition();
        return this.mob.level().getBlockState(pos).is(Blocks.SHORT_GRASS) || this.mob.level().getBlockState(pos.below()).is(Blocks.GRASS_BLOCK);
    }

    @Override
    public void start() {
        this.eatAnimationTick = this.adjustedTickDelay(40);
        this.mob.level().broadcastEntityEvent(this.mob, (byte) 10);
        this.mob.getNavigation().stop();
    }

    @Override
    public void stop() {
        this.eatAnimationTick = 0;
    }

    @Override
    public boolean canContinueToUse() {
        return this.eatAnimationTick > 0;
    }

    @Override
    public void tick() {
        this.eatAnimationTick = Math.max(0, this.eatAnimationTick - 1);
        // Acts once, when the countdown reaches the adjusted 4, and re-checks the blocks at that
        // moment. If neither grass case still holds, nothing is eaten and ate() isn't called.
        if (this.eatAnimationTick == this.adjustedTickDelay(4)) {
            BlockPos pos = this.mob.blockPosition();
            if (this.mob.level().getBlockState(pos).is(Blocks.SHORT_GRASS)) {
                this.mob.level().destroyBlock(pos, false);
                this.mob.ate();
            } else if (this.mob.level().getBlockState(pos.below()).is(Blocks.GRASS_BLOCK)) {
                // Flag 2 sends the block change to clients.
                this.mob.level().setBlock(pos.below(), Blocks.DIRT.defaultBlockState(), 2);
                this.mob.ate();
            }
        }
    }
}
