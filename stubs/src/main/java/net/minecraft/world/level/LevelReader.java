// Stand-in for Minecraft's LevelReader: reading blocks and fluids.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public interface LevelReader {
    BlockState getBlockState(BlockPos pos);

    int getSeaLevel();

    int getMinBuildHeight();

    default FluidState getFluidState(BlockPos pos) {
        return this.getBlockState(pos).getFluidState();
    }

    default boolean isEmptyBlock(BlockPos pos) {
        return this.getBlockState(pos).isAir();
    }

    /**
     * Tests solid blocks at feet and eyes, where Minecraft tests for other entities overlapping
     * its box.
     */
    default boolean isUnobstructed(Entity entity) {
        BlockPos feet = entity.blockPosition();
        return !this.getBlockState(feet).isSolid() && !this.getBlockState(BlockPos.containing(entity.getX(), entity.getEyeY(), entity.getZ())).isSolid();
    }

    default float getPathfindingCostFromLightLevels(BlockPos pos) {
        return 0.0F;
    }
}
