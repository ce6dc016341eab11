// Stand-in for Minecraft's Blocks: the few vanilla blocks that the parts, the example and the tests name.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluids;

/**
 * Only these nine blocks exist here, against the hundreds in Minecraft's Blocks.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(false));
    public static final Block WATER = register("water", new Block(false, Fluids.WATER));
    public static final Block STONE = register("stone", new Block(true));
    public static final Block DIRT = register("dirt", new Block(true));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(true));
    public static final Block SAND = register("sand", new Block(true));
    public static final Block SHORT_GRASS = register("short_grass", new Block(false));
    public static final Block FIRE = register("fire", new Block(false));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock());

    private Blocks() {
    }

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(ResourceLocation.withDefaultNamespace(name), block);
    }
}
