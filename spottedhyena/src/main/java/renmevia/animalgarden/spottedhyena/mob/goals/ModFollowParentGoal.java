/*
 * Vanilla follow-parent goal that a tamed animal ordered to sit can neither start nor go on
 * running, so a sitting young pet stays put instead of following its parent.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.animal.Animal;

public class ModFollowParentGoal extends FollowParentGoal {
    private final Animal animal;

    public ModFollowParentGoal(Animal animal, double speedModifier) {
        super(animal, speedModifier);
        this.animal = animal;
    }

    @Override
    public boolean canUse() {
        // The sit check comes first; animals that are not tamable fall straight through to the
        // parent's rules.
        return !(this.animal instanceof TamableAnimal tame && tame.isOrderedToSit()) && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return !(this.animal instanceof TamableAnimal tame && tame.isOrderedToSit()) && super.canContinueToUse();
    }
}
