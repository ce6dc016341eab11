/*
 * Reuses the owner-following behaviour but follows the mob's leader field; because
 * canContinueToUse compares against getFollowed each tick, a change of leader ends the goal.
 */
package renmevia.animalgarden.seaotter.mob.goals;

import renmevia.animalgarden.seaotter.mob.ModMob;

import net.minecraft.world.entity.LivingEntity;

public class ModFollowLeaderGoal extends ModFollowOwnerGoal {
    public ModFollowLeaderGoal(ModMob mob, double speedModifier, float startDistance, float stopDistance) {
        super(mob, speedModifier, startDistance, stopDistance);
    }

    @Override
    protected LivingEntity getFollowed() {
        return this.mob.leader;
    }
}
