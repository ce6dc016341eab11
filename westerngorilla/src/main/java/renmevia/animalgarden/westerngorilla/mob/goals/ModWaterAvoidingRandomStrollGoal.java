/*
 * Adds nothing to vanilla's water-avoiding random stroll except narrowing the mob parameter to
 * ModMob.
 */
package renmevia.animalgarden.westerngorilla.mob.goals;

import renmevia.animalgarden.westerngorilla.mob.ModMob;

import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;

public class ModWaterAvoidingRandomStrollGoal extends WaterAvoidingRandomStrollGoal {

   public ModWaterAvoidingRandomStrollGoal(ModMob mob, double speedModifier) {
      super(mob, speedModifier);
   }
}
