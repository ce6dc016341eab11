// Stand-in for Minecraft's ArmorStand: a stand for armour, never a target.
package net.minecraft.world.entity.decoration;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class ArmorStand extends LivingEntity {
    protected ArmorStand(EntityType<? extends ArmorStand> type, Level level) {
        super(type, level);
    }
}
