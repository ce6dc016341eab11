/*
 * Body rotation control that adds nothing of its own; it only passes the mob to the parent
 * constructor.
 */
package renmevia.animalgarden.spottedhyena.mob.controls;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.control.BodyRotationControl;

public class ModBodyRotationControl extends BodyRotationControl {
    public ModBodyRotationControl(Mob mob) {
        super(mob);
    }
}
