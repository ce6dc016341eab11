// Stand-in for Minecraft's TimeUtil: spans of seconds as ticks.
package net.minecraft.util;

import net.minecraft.SharedConstants;
import net.minecraft.util.valueproviders.UniformInt;

public final class TimeUtil {
    private TimeUtil() {
    }

    public static UniformInt rangeOfSeconds(int min, int max) {
        return UniformInt.of(min * SharedConstants.TICKS_PER_SECOND, max * SharedConstants.TICKS_PER_SECOND);
    }
}
