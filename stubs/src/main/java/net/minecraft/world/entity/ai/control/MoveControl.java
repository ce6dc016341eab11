// Stand-in for Minecraft's MoveControl: turns the mob toward the wanted spot and sets its forward speed, and jumps when the spot is a block higher.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class MoveControl implements Control {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected Operation operation = Operation.WAIT;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.operation = Operation.MOVE_TO;
    }

    public void tick() {
        if (this.operation == Operation.MOVE_TO) {
            this.operation = Operation.WAIT;
            double dx = this.wantedX - this.mob.getX();
            double dz = this.wantedZ - this.mob.getZ();
            // Only horizontal distance counts here; the game also counts height.
            if (dx * dx + dz * dz < 2.5E-7) {
                this.mob.setZza(0.0F);
                return;
            }
            float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
            this.mob.setYRot(this.rotlerp(this.mob.getYRot(), yaw, 90.0F));
            this.mob.setSpeed((float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED)));
            // The game decides to jump from step height and the block underfoot, then switches to
            // JUMPING; this stub does neither and never strafes.
            if (this.wantedY - this.mob.getY() > 0.6 && this.mob.onGround() && (this.mob.horizontalCollision || dx * dx + dz * dz < Math.max(1.0F, this.mob.getBbWidth()))) {
                this.mob.getJumpControl().jump();
            }
        } else {
            this.mob.setZza(0.0F);
        }
    }

    protected float rotlerp(float from, float to, float maxStep) {
        return Mth.approachDegrees(from, to, maxStep);
    }

    public enum Operation {
        WAIT, MOVE_TO, STRAFE, JUMPING
    }
}
