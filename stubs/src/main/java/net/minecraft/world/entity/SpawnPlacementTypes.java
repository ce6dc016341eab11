// Stand-in for Minecraft's SpawnPlacementTypes: on the ground, in water, or anywhere.
package net.minecraft.world.entity;

import net.minecraft.tags.FluidTags;

public final class SpawnPlacementTypes {
    public static final SpawnPlacementType NO_RESTRICTIONS = (level, pos, type) -> true;
    public static final SpawnPlacementType IN_WATER = (level, pos, type) -> level.getFluidState(pos).is(FluidTags.WATER);
    /**
     * Unlike the game, there is no world-border check, and the two spaces only need to be
     * non-solid.
     */
    public static final SpawnPlacementType ON_GROUND = (level, pos, type) -> level.getBlockState(pos.below()).isValidSpawn(level, pos.below(), type)
            && !level.getBlockState(pos).isSolid() && !level.getBlockState(pos.above()).isSolid();

    private SpawnPlacementTypes() {
    }
}
