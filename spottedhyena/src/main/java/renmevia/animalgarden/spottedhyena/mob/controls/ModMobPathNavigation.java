/*
 * Amphibious navigation that accepts a path end point either inside a water block or above any
 * non-air block, so the hyena can finish paths in water as well as on land.
 */
package renmevia.animalgarden.spottedhyena.mob.controls;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.navigation.AmphibiousPathNavigation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class ModMobPathNavigation extends AmphibiousPathNavigation {
    public ModMobPathNavigation(Mob mob, Level level) {
        super(mob, level);
    }

    @Override
    public boolean isStableDestination(BlockPos pos) {
        return level.getBlockState(pos).is(Blocks.WATER) || !level.getBlockState(pos.below()).isAir();
    }
}
