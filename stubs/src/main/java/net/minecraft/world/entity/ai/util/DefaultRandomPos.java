// Stand-in for Minecraft's DefaultRandomPos: a random spot near a mob, at the height it would stand on there.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        double x = mob.getX() + mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
        double z = mob.getZ() + mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
        return new Vec3(x, mob.level().groundBelow(BlockPos.containing(x, mob.getY() + vertical, z)), z);
    }
}
