// Stand-in for Minecraft's Block: a kind of block, solid or not.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public class Block {
    private final boolean solid;
    private final Fluid fluid;
    private final BlockState defaultState;

    public Block(boolean solid) {
        this(solid, Fluids.EMPTY);
    }

    /**
     * Takes solidity and fluid directly, where Minecraft's Block takes a Properties object.
     */
    public Block(boolean solid, Fluid fluid) {
        this.solid = solid;
        this.fluid = fluid;
        this.defaultState = new BlockState(this);
    }

    public BlockState defaultBlockState() {
        return this.defaultState;
    }

    public boolean isSolid() {
        return this.solid;
    }

    public Fluid getFluid() {
        return this.fluid;
    }
}
