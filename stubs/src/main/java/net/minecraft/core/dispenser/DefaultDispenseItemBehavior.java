// Stand-in for Minecraft's DefaultDispenseItemBehavior: throws one of the item out in front.
package net.minecraft.core.dispenser;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.phys.Vec3;

public class DefaultDispenseItemBehavior implements DispenseItemBehavior {
    @Override
    public final ItemStack dispense(BlockSource source, ItemStack stack) {
        return this.execute(source, stack);
    }

    /**
     * Drops the item at the front block's centre with no speed, sound or particles.
     */
    protected ItemStack execute(BlockSource source, ItemStack stack) {
        BlockPos front = source.pos().relative(source.state().getValue(DispenserBlock.FACING));
        Vec3 at = Vec3.atCenterOf(front);
        source.level().addFreshEntity(new ItemEntity(source.level(), at.x, at.y, at.z, stack.split(1)));
        return stack;
    }
}
