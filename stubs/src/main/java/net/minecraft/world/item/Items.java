// Stand-in for Minecraft's Items: the few vanilla items that the parts' data, the example and the tests name.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.food.FoodProperties;

public final class Items {
    public static final Item AIR = register("air", new Item.Properties());
    public static final Item BEEF = food("beef", 3);
    public static final Item COOKED_BEEF = food("cooked_beef", 8);
    public static final Item PORKCHOP = food("porkchop", 3);
    public static final Item CHICKEN = food("chicken", 2);
    public static final Item MUTTON = food("mutton", 2);
    public static final Item RABBIT = food("rabbit", 3);
    public static final Item COD = food("cod", 2);
    public static final Item SALMON = food("salmon", 2);
    public static final Item TROPICAL_FISH = food("tropical_fish", 1);
    public static final Item PUFFERFISH = food("pufferfish", 1);
    public static final Item APPLE = food("apple", 4);
    public static final Item CARROT = food("carrot", 3);
    public static final Item MELON_SLICE = food("melon_slice", 2);
    public static final Item SWEET_BERRIES = food("sweet_berries", 2);
    public static final Item WHEAT = register("wheat", new Item.Properties());
    public static final Item SEAGRASS = register("seagrass", new Item.Properties());
    public static final Item KELP = register("kelp", new Item.Properties());
    public static final Item BAMBOO = register("bamboo", new Item.Properties());
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item BONE = register("bone", new Item.Properties());
    public static final Item SHEARS = register("shears", new Item.Properties().durability(238));
    public static final Item BRUSH = register("brush", new Item.Properties().durability(64));
    public static final Item SPONGE = register("sponge", new Item.Properties());
    public static final Item STRING = register("string", new Item.Properties());
    public static final Item FEATHER = register("feather", new Item.Properties());
    public static final Item PRISMARINE_SHARD = register("prismarine_shard", new Item.Properties());
    public static final Item PRISMARINE_CRYSTALS = register("prismarine_crystals", new Item.Properties());
    public static final Item NAUTILUS_SHELL = register("nautilus_shell", new Item.Properties());
    public static final Item HEART_OF_THE_SEA = register("heart_of_the_sea", new Item.Properties());

    private Items() {
    }

    public static void bootstrap() {
    }

    private static Item food(String name, int nutrition) {
        // Every food gets saturation nutrition × 0.3, so cooked beef, 8, gets 2.4, where the game
        // sets each food's saturation on its own.
        return register(name, new Item.Properties().food(new FoodProperties(nutrition, nutrition * 0.3F)));
    }

    private static Item register(String name, Item.Properties properties) {
        return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item(properties));
    }
}
