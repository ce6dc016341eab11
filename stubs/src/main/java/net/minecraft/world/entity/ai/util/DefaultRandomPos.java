// Stand-in for Minecraft's DefaultRandomPos: of ten random spots near a mob, at the height it would stand on there, the one it values most.
package net.minecraft.world.entity.ai.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public final class DefaultRandomPos {
    private DefaultRandomPos() {
    }

    public static Vec3 getPos(PathfinderMob mob, int horizontal, int vertical) {
        Vec3 best = null;
        float bestValue = Float.NEGATIVE_INFINITY;
        for (int i = 0; i < 10; i++) {
            double x = mob.getX() + mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
            double z = mob.getZ() + mob.getRandom().nextInt(2 * horizontal + 1) - horizontal;
            // Minecraft also rejects water, restricted or unreachable spots; this stub does not.
            Vec3 pos = new Vec3(x, mob.level().groundBelow(BlockPos.containing(x, mob.getY() + vertical, z)), z);
            float value = mob.getWalkTargetValue(BlockPos.containing(pos));
            if (value > bestValue) {
                best = pos;
                bestValue = value;
            }
        }
        return best;
    }
}
