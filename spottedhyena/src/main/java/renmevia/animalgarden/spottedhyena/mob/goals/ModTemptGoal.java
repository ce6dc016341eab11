/*
 * Vanilla tempt goal that will not start while a tamed animal is ordered to sit, so a player
 * holding the tempting items does not draw a sitting pet.
 */
package renmevia.animalgarden.spottedhyena.mob.goals;

import java.util.function.Predicate;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.TemptGoal;
import net.minecraft.world.item.ItemStack;

public class ModTemptGoal extends TemptGoal {
    public ModTemptGoal(PathfinderMob mob, double speedModifier, Predicate<ItemStack> items, boolean canScare) {
        super(mob, speedModifier, items, canScare);
    }

    @Override
    public boolean canUse() {
        return !(this.mob instanceof TamableAnimal tame && tame.isOrderedToSit()) && super.canUse();
    }
}
