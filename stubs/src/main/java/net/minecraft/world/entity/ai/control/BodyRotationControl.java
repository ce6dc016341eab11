// Stand-in for Minecraft's BodyRotationControl: a moving mob's body follows its heading, its head stays within reach of the body.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;

public class BodyRotationControl implements Control {
    private final Mob mob;

    public BodyRotationControl(Mob mob) {
        this.mob = mob;
    }

    public void clientTick() {
        double dx = this.mob.getX() - this.mob.xo;
        double dz = this.mob.getZ() - this.mob.zo;
        if (dx * dx + dz * dz > 2.5E-7) {
            this.mob.yBodyRot = this.mob.getYRot();
        }
        // An idle body never turns toward the head in this stub, unlike Minecraft.
        this.mob.yHeadRot = Mth.rotateIfNecessary(this.mob.yHeadRot, this.mob.yBodyRot, this.mob.getMaxHeadYRot());
    }
}
