// Stand-in for Minecraft's BehaviorUtils: throws an item from an entity toward a spot.
package net.minecraft.world.entity.ai.behavior;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public final class BehaviorUtils {
    private BehaviorUtils() {
    }

    public static void throwItem(LivingEntity entity, ItemStack stack, Vec3 target) {
        double y = entity.getEyeY() - 0.3;
        ItemEntity item = new ItemEntity(entity.level(), entity.getX(), y, entity.getZ(), stack);
        item.setDeltaMovement(target.subtract(entity.position()).normalize().scale(0.3));
        // Unlike the game, no thrower and no pickup delay are set.
        entity.level().addFreshEntity(item);
    }
}
