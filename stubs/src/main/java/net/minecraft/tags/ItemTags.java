// Stand-in for Minecraft's ItemTags: item tags by name.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> MEAT = create(ResourceLocation.withDefaultNamespace("meat"));
    public static final TagKey<Item> FISHES = create(ResourceLocation.withDefaultNamespace("fishes"));

    private ItemTags() {
    }

    public static TagKey<Item> create(ResourceLocation location) {
        return TagKey.create(Registries.ITEM, location);
    }
}
