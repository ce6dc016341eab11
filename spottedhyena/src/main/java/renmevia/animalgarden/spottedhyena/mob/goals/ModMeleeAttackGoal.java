/*
 * Vanilla melee attack goal that a tamed animal ordered to sit cannot start; canContinueToUse is
 * left to the parent, so a fight already going on is not ended by this check.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;

public class ModMeleeAttackGoal extends MeleeAttackGoal {
    public ModMeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        super(mob, speedModifier, followingTargetEvenIfNotSeen);
    }

    @Override
    public boolean canUse() {
        return !(this.mob instanceof TamableAnimal tame && tame.isOrderedToSit()) && super.canUse();
    }
}
