// Stand-in for Minecraft's Sensing: whether a mob can see an entity (no solid block on the straight line between their eyes).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    public void tick() {
    }

    public boolean hasLineOfSight(Entity entity) {
        if (entity.level() != this.mob.level()) {
            return false;
        }
        Vec3 from = this.mob.getEyePosition();
        Vec3 to = entity.getEyePosition();
        // Samples points half a block apart; Minecraft ray-casts block collision shapes.
        int steps = (int) Math.ceil(from.distanceTo(to) * 2.0);
        for (int i = 1; i < steps; i++) {
            Vec3 at = from.add(to.subtract(from).scale((double) i / steps));
            if (this.mob.level().getBlockState(BlockPos.containing(at)).isSolid()) {
                return false;
            }
        }
        return true;
    }
}
