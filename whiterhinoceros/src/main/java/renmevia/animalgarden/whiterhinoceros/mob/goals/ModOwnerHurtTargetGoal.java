/*
 * Targets whatever a tame adult's owner last hurt, unless the animal is sitting. It reads the
 * owner's last victim and its timestamp, and start stores that timestamp so one hit starts the
 * chase only once.
 */
package renmevia.animalgarden.whiterhinoceros.mob.goals;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class ModOwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    /**
     * The owner's last victim as read by canUse, handed to setTarget in start.
     */
    private LivingEntity ownerLastHurt;
    private int timestamp;

    public ModOwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        this.setFlags(EnumSet.of(Goal.Flag.TARGET));
    }

    public boolean canUse() {
        if (tameAnimal.getAge() < 0)
            return false;
        if (this.tameAnimal.isTame() && !this.tameAnimal.isOrderedToSit()) {
            LivingEntity livingentity = this.tameAnimal.getOwner();
            if (livingentity == null) {
                return false;
            } else {
                this.ownerLastHurt = livingentity.getLastHurtMob();
                int i = livingentity.getLastHurtMobTimestamp();
                return i != this.timestamp && this.canAttack(this.ownerLastHurt, TargetingConditions.DEFAULT) && this.tameAnimal.wantsToAttack(this.ownerLastHurt, livingentity);
            }
        } else {
            return false;
        }
    }

    public void start() {
        this.mob.setTarget(this.ownerLastHurt);
        LivingEntity livingentity = this.tameAnimal.getOwner();
        // Without an owner here the old timestamp stays, so the next canUse compares against it.
        if (livingentity != null) {
            this.timestamp = livingentity.getLastHurtMobTimestamp();
        }

        super.start();
    }
}
