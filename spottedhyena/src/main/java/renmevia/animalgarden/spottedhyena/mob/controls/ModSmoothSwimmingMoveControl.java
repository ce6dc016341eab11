/*
 * Moves a mob toward the target its move control was given, swimming in three dimensions in water
 * and walking on land. Each tick it turns the yaw toward the target by at most maxTurnY degrees;
 * in water it also tilts the pitch and splits the speed into forward and vertical parts, and on
 * land it slows down while the turn is still large. When no move is set or navigation is done, it
 * zeroes every input so the mob stops.
 */
package renmevia.animalgarden.spottedhyena.mob.controls;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;

public class ModSmoothSwimmingMoveControl extends MoveControl {
    private final int maxTurnX;
    private final int maxTurnY;
    private final float inWaterSpeedModifier;
    private final float outsideWaterSpeedModifier;
    private final boolean applyGravity;

    public ModSmoothSwimmingMoveControl(Mob mob, int maxTurnX, int maxTurnY, float inWaterSpeedModifier, float outsideWaterSpeedModifier, boolean applyGravity) {
        super(mob);
        this.maxTurnX = maxTurnX;
        this.maxTurnY = maxTurnY;
        this.inWaterSpeedModifier = inWaterSpeedModifier;
        this.outsideWaterSpeedModifier = outsideWaterSpeedModifier;
        this.applyGravity = applyGravity;
    }

    @Override
    public void tick() {
        // With applyGravity set, a mob in water gets 0.005 added to its upward motion each tick,
        // whether or not it is moving.
        if (this.applyGravity && this.mob.isInWater()) {
            this.mob.setDeltaMovement(this.mob.getDeltaMovement().add(0.0D, 0.005D, 0.0D));
        }
        // This block runs before the distance check, so a finished path stops all motion input and
        // not just forward speed.
        if (this.operation != Operation.MOVE_TO || this.mob.getNavigation().isDone()) {
            this.mob.setSpeed(0.0F);
            this.mob.setXxa(0.0F);
            this.mob.setYya(0.0F);
            this.mob.setZza(0.0F);
            return;
        }
        double dx = this.wantedX - this.mob.getX();
        double dy = this.wantedY - this.mob.getY();
        double dz = this.wantedZ - this.mob.getZ();
        // Squared distance, so anything closer than about 0.0005 blocks counts as arrived; only
        // forward input is cleared, and speed keeps its value.
        if (dx * dx + dy * dy + dz * dz < 2.5E-7) {
            this.mob.setZza(0.0F);
            return;
        }
        // atan2 gives the angle from the x axis, and taking 90 away turns it into game yaw;
        // rotlerp then limits the turn to maxTurnY degrees per tick.
        float yaw = (float) (Mth.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F;
        this.mob.setYRot(this.rotlerp(this.mob.getYRot(), yaw, this.maxTurnY));
        // Body and head are snapped to the new yaw so they do not lag behind the direction of
        // travel.
        this.mob.yBodyRot = this.mob.getYRot();
        this.mob.yHeadRot = this.mob.getYRot();
        float speed = (float) (this.speedModifier * this.mob.getAttributeValue(Attributes.MOVEMENT_SPEED));
        if (this.mob.isInWater()) {
            this.mob.setSpeed(speed * this.inWaterSpeedModifier);
            double horizontal = Math.sqrt(dx * dx + dz * dz);
            // Without this guard, a target straight overhead or exactly on the mob would give a
            // pitch from atan2 of two near-zero values.
            if (Math.abs(dy) > 1.0E-5 || horizontal > 1.0E-5) {
                // The pitch is negated so a target above gives a negative angle, clamped to plus
                // or minus maxTurnX and approached by at most 5 degrees per tick.
                float pitch = Mth.clamp(Mth.wrapDegrees(-(float) (Mth.atan2(dy, horizontal) * Mth.RAD_TO_DEG)), -this.maxTurnX, this.maxTurnX);
                this.mob.setXRot(this.rotlerp(this.mob.getXRot(), pitch, 5.0F));
            }
            // Splits the speed by pitch: at -30 degrees, forward input is cos 30, about 0.87,
            // times speed, and upward input is sin 30, 0.5, times speed.
            this.mob.setZza(Mth.cos(this.mob.getXRot() * Mth.DEG_TO_RAD) * speed);
            this.mob.setYya(-Mth.sin(this.mob.getXRot() * Mth.DEG_TO_RAD) * speed);
        } else {
            // Speed is full up to a 10-degree turn still to make and falls to zero at 60 degrees
            // or more; at 35 degrees it is (35 - 10) / 50 = 0.5 less, so half.
            float turn = Math.abs(Mth.wrapDegrees(this.mob.getYRot() - yaw));
            this.mob.setSpeed(speed * this.outsideWaterSpeedModifier * (1.0F - Mth.clamp((turn - 10.0F) / 50.0F, 0.0F, 1.0F)));
        }
    }
}
