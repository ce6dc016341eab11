package renmevia.animalgarden.whiterhinoceros.mob.goals;

import renmevia.animalgarden.whiterhinoceros.mob.ModMob;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;

public class ModHurtByTargetGoal extends HurtByTargetGoal {
    public final ModMob mob;
    public ModHurtByTargetGoal(ModMob mob, Class<?>... p_26044_) {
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

    protected void alertOther(Mob p_26049_, LivingEntity p_26050_) {
        if (p_26049_ instanceof ModMob && !p_26049_.isBaby()) {
            super.alertOther(p_26049_, p_26050_);
        }
    }
}
