/*
 * Vanilla breeding goal that a tamed animal ordered to sit can neither start nor go on running;
 * any other animal just follows the parent's rules.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Animal;

public class ModBreedGoal extends BreedGoal {
    public ModBreedGoal(Animal animal, double speedModifier) {
        super(animal, speedModifier);
    }

    @Override
    public boolean canUse() {
        // The sit check comes first, so the parent's partner search is skipped while a pet sits.
        return !(this.animal instanceof TamableAnimal tame && tame.isOrderedToSit()) && super.canUse();
    }

    @Override
    public boolean canContinueToUse() {
        return !(this.animal instanceof TamableAnimal tame && tame.isOrderedToSit()) && super.canContinueToUse();
    }
}
