/*
 * Holds a walk cycle's speed and accumulated position, with the speed eased toward each new
 * target.
 */
package renmevia.animalgarden.manatee.mob;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.WalkAnimationState;

public class ModWalkAnimationState extends WalkAnimationState {
    private float speedOld;
    private float speed;
    private float position;
    private float positionScale = 1.0F;

    public ModWalkAnimationState() {
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void update(float speed, float smoothing, float positionScale) {
        this.speedOld = this.speed;
        // Moves speed a fraction of the way to the target. For example, from 0 toward 1 with
        // smoothing 0.4 it becomes 0.4, and position grows by that 0.4.
        this.speed += (speed - this.speed) * smoothing;
        this.position += this.speed;
        this.positionScale = positionScale;
    }

    public void stop() {
        this.speed = this.speedOld = this.position = 0.0F;
    }

    public float speed() {
        return this.speed;
    }

    public float speed(float pPartialTick) {
        // Interpolates between the last two speeds for rendering, capped at 1.
        return Math.min(Mth.lerp(pPartialTick, this.speedOld, this.speed), 1.0F);
    }

    public float position() {
        return this.position * this.positionScale;
    }

    public float position(float pPartialTick) {
        // Steps back part of the last speed increment, so partial tick 0 gives the previous
        // position and 1 the current one.
        return (this.position - this.speed * (1.0F - pPartialTick)) * this.positionScale;
    }

    public boolean isMoving() {
        return this.speed > 1.0E-5F;
    }
}
