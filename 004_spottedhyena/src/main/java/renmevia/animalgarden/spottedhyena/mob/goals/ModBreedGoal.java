package renmevia.animalgarden.spottedhyena.mob.goals;

import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.animal.Animal;

public class ModBreedGoal extends BreedGoal {
    public ModBreedGoal(Animal animal, double speedModifier) {
        super(animal, speedModifier);
    }
}
