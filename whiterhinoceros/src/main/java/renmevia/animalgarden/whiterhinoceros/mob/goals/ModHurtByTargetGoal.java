/*
 * Hurt-by retaliation in which an injured baby only rallies nearby adult ModMobs and then drops
 * its own target, while adults fight back as normal.
 */
package renmevia.animalgarden.whiterhinoceros.mob.goals;

import renmevia.animalgarden.whiterhinoceros.mob.ModMob;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

public class ModHurtByTargetGoal extends HurtByTargetGoal {
    public final ModMob mob;
    public ModHurtByTargetGoal(ModMob mob, Class<?>... ignoredTypes) {
        super(mob, new Class[0]);
        this.mob = mob;
    }

    @Override
    public void start() {
        super.start();
        if (mob.isBaby())
        {
            this.alertOthers();
            this.stop();
        }
    }

    protected void alertOther(Mob other, LivingEntity target) {
        // Only adult ModMobs take up the alert; other mobs and babies are skipped.
        if (other instanceof ModMob && !other.isBaby()) {
            super.alertOther(other, target);
        }
    }
}
