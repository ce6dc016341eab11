// Stand-in for Minecraft's FollowParentGoal: a baby walks after the nearest grown animal of its kind.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.animal.Animal;

public class FollowParentGoal extends Goal {
    private final Animal animal;
    private final double speedModifier;
    private Animal parent;
    private int timeToRecalcPath;

    public FollowParentGoal(Animal animal, double speedModifier) {
        this.animal = animal;
        this.speedModifier = speedModifier;
    }

    @Override
    public boolean canUse() {
        if (this.animal.getAge() >= 0) {
            return false;
        }
        Animal nearest = null;
        for (Animal other : this.animal.level().getEntitiesOfClass(this.animal.getClass(), this.animal.getBoundingBox().inflate(8.0, 4.0, 8.0))) {
            if (other.getAge() >= 0 && (nearest == null || this.animal.distanceToSqr(other) < this.animal.distanceToSqr(nearest))) {
                nearest = other;
            }
        }
        if (nearest == null || this.animal.distanceToSqr(nearest) < 9.0) {
            return false;
        }
        this.parent = nearest;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (this.animal.getAge() >= 0 || !this.parent.isAlive()) {
            return false;
        }
        double distance = this.animal.distanceToSqr(this.parent);
        return distance >= 9.0 && distance <= 256.0;
    }

    @Override
    public void start() {
        this.timeToRecalcPath = 0;
    }

    @Override
    public void stop() {
        this.parent = null;
    }

    @Override
    public void tick() {
        if (--this.timeToRecalcPath <= 0) {
            this.timeToRecalcPath = this.adjustedTickDelay(10);
            this.animal.getNavigation().moveTo(this.parent, this.speedModifier);
        }
    }
}
