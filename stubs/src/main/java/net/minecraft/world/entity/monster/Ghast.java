// Stand-in for Minecraft's Ghast: a monster that creatures leave alone.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/**
 * Extends Mob directly; Minecraft's extends FlyingMob.
 */
public abstract class Ghast extends Mob {
    protected Ghast(EntityType<? extends Ghast> type, Level level) {
        super(type, level);
    }
}
