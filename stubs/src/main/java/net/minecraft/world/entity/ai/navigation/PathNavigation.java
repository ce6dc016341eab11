// Stand-in for Minecraft's PathNavigation: no path search, a straight line toward the wanted spot, done when near.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class PathNavigation {
    protected final Mob mob;
    protected final Level level;
    protected double speedModifier;
    private Vec3 target;
    private Entity targetEntity;

    protected PathNavigation(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    public boolean isStableDestination(BlockPos pos) {
        return this.level.getBlockState(pos.below()).isSolid();
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        if (!this.isStableDestination(BlockPos.containing(x, y, z))) {
            return false;
        }
        this.target = new Vec3(x, y, z);
        this.targetEntity = null;
        this.speedModifier = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        boolean moving = this.moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
        if (moving) {
            this.targetEntity = entity;
        }
        return moving;
    }

    public boolean isDone() {
        return this.target == null;
    }

    public void stop() {
        this.target = null;
        this.targetEntity = null;
    }

    public void tick() {
        if (this.target == null) {
            return;
        }
        if (this.targetEntity != null) {
            // The entity's current position is taken every tick, while Minecraft's navigation
            // keeps the path made at moveTo until it is asked to move again.
            this.target = this.targetEntity.position();
        }
        double dx = this.target.x - this.mob.getX();
        double dz = this.target.z - this.mob.getZ();
        double reach = Math.max(0.5, this.mob.getBbWidth() / 2.0);
        if (dx * dx + dz * dz < reach * reach && Math.abs(this.target.y - this.mob.getY()) < 1.0) {
            this.stop();
        } else {
            this.mob.getMoveControl().setWantedPosition(this.target.x, this.target.y, this.target.z, this.speedModifier);
        }
    }
}
