// Stand-in for Minecraft's BlockState: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;
    private final Map<Property<?>, Object> values;

    public BlockState(Block block) {
        this(block, Map.of());
    }

    private BlockState(Block block, Map<Property<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return this.block;
    }

    public boolean is(Block other) {
        return this.block == other;
    }

    public boolean is(TagKey<Block> tag) {
        return tag.contains(this.block);
    }

    public boolean isAir() {
        return this.block == Blocks.AIR;
    }

    public boolean isSolid() {
        return this.block.isSolid();
    }

    public boolean liquid() {
        return !this.getFluidState().isEmpty();
    }

    public boolean canBeReplaced() {
        return !this.block.isSolid();
    }

    /**
     * Ignores level, position and type and asks only solidity, where Minecraft lets each block
     * decide.
     */
    public boolean isValidSpawn(LevelReader level, BlockPos pos, EntityType<?> type) {
        return this.block.isSolid();
    }

    public FluidState getFluidState() {
        return new FluidState(this.block.getFluid());
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        Object value = this.values.get(property);
        if (value == null) {
            throw new IllegalArgumentException("No property " + property.getName() + " on " + BuiltInRegistries.BLOCK.getKey(this.block));
        }
        return (T) value;
    }

    /**
     * Accepts any property, where Minecraft throws for one the block does not define.
     */
    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        Map<Property<?>, Object> copy = new HashMap<>(this.values);
        copy.put(property, value);
        return new BlockState(this.block, copy);
    }
}
