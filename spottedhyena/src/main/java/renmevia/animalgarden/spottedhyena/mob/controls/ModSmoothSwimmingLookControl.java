/*
 * Head look control: while a look target is active the head turns toward it with a fixed 20° yaw
 * and 10° pitch offset; otherwise the head relaxes back to body yaw and, once navigation is done,
 * pitch levels toward 0 at up to 5° per tick. Afterwards the body turns 4° per tick toward the
 * head whenever the gap exceeds maxYRotFromCenter.
 */
package renmevia.animalgarden.spottedhyena.mob.controls;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.LookControl;

public class ModSmoothSwimmingLookControl extends LookControl {
    private final int maxYRotFromCenter;
    private static final int HEAD_TILT_X = 10;
    private static final int HEAD_TILT_Y = 20;

    public ModSmoothSwimmingLookControl(Mob mob, int maxYRot) {
        super(mob);
        this.maxYRotFromCenter = maxYRot;
    }

    @Override
    public void tick() {
        if (this.lookAtCooldown > 0) {
            this.lookAtCooldown = this.lookAtCooldown - 1;
            this.getYRotD().ifPresent(yRot -> this.mob.yHeadRot = this.rotateTowards(this.mob.yHeadRot,
                    yRot + HEAD_TILT_Y, this.yMaxRotSpeed));
            this.getXRotD().ifPresent(xRot -> this.mob.setXRot(this.rotateTowards(this.mob.getXRot(),
                    xRot + HEAD_TILT_X, this.xMaxRotAngle)));
        } else {
            if (this.mob.getNavigation().isDone()) {
                this.mob.setXRot(this.rotateTowards(this.mob.getXRot(), 0.0F, 5.0F));
            }

            this.mob.yHeadRot = this.rotateTowards(this.mob.yHeadRot, this.mob.yBodyRot,
                    this.yMaxRotSpeed);
        }

        // Example with a limit of 30: a head 50° right of the body turns the body 4° each tick
        // until the gap falls to 30° or less.
        float yRotDiff = Mth.wrapDegrees(this.mob.yHeadRot - this.mob.yBodyRot);
        if (yRotDiff < -this.maxYRotFromCenter) {
            this.mob.yBodyRot -= 4.0F;
        } else if (yRotDiff > this.maxYRotFromCenter) {
            this.mob.yBodyRot += 4.0F;
        }
    }
}
