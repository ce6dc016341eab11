package renmevia.animalgarden.spottedhyena.mob.goals;

import net.minecraft.world.entity.ai.goal.FollowParentGoal;
import net.minecraft.world.entity.animal.Animal;

public class ModFollowParentGoal extends FollowParentGoal {
    public ModFollowParentGoal(Animal animal, double speedModifier) {
        super(animal, speedModifier);
    }
}
