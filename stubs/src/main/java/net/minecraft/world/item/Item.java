// Stand-in for Minecraft's Item: a kind of item, with its food and durability.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.level.ItemLike;

public class Item implements ItemLike {
    private final FoodProperties food;
    private final int maxDamage;

    public Item(Properties properties) {
        this.food = properties.food;
        this.maxDamage = properties.maxDamage;
    }

    @Override
    public Item asItem() {
        return this;
    }

    public FoodProperties getFood() {
        return this.food;
    }

    public int getMaxDamage() {
        return this.maxDamage;
    }

    @Override
    public String toString() {
        // Gives the full namespaced key, where the game's Item gives only its path.
        return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
    }

    public static class Properties {
        private FoodProperties food;
        private int maxDamage;

        public Properties food(FoodProperties food) {
            this.food = food;
            return this;
        }

        public Properties durability(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }
    }
}
