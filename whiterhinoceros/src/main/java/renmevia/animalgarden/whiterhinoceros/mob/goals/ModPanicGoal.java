/*
 * Passes both arguments straight to PanicGoal; the test finds this type among running goals.
 */
package renmevia.animalgarden.whiterhinoceros.mob.goals;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.PanicGoal;

public class ModPanicGoal extends PanicGoal {
    public ModPanicGoal(PathfinderMob mob, double speedModifier) {
        super(mob, speedModifier);
    }
}
