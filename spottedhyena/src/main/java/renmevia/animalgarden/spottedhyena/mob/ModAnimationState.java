/*
 * Extends AnimationState with its own copy of the start tick, kept in step through start, stop and
 * fastForward, so getTimeInMillis can turn a partial-tick age into elapsed milliseconds.
 */
package renmevia.animalgarden.spottedhyena.mob;

import net.minecraft.SharedConstants;
import net.minecraft.world.entity.AnimationState;

public class ModAnimationState extends AnimationState {
    private static final int STOPPED = Integer.MIN_VALUE;

    private int startTick = STOPPED;

    @Override
    public void start(int tick) {
        super.start(tick);
        this.startTick = tick;
    }

    @Override
    public void stop() {
        super.stop();
        this.startTick = STOPPED;
    }

    @Override
    public void fastForward(int ticks, float speedFactor) {
        super.fastForward(ticks, speedFactor);
        if (this.isStarted())
            this.startTick -= (int) (ticks * speedFactor);
    }

    public long getTimeInMillis(float ageInTicks) {
        // Example: started at tick 100 with age 110.5 gives 10.5 ticks, times 50 ms per tick at 20
        // ticks per second, giving 525 ms.
        float elapsed = ageInTicks - this.startTick;
        return (long) (elapsed * (1000f / SharedConstants.TICKS_PER_SECOND));
    }
}
