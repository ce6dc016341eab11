// Stand-in for Minecraft's CreativeModeTabs: the vanilla tabs by key.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    private static final ResourceKey<Registry<CreativeModeTab>> REGISTRY = ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("creative_mode_tab"));
    public static final ResourceKey<CreativeModeTab> SPAWN_EGGS = ResourceKey.create(REGISTRY, ResourceLocation.withDefaultNamespace("spawn_eggs"));
    /**
     * Holds only the spawn-eggs tab, which starts with no items.
     */
    public static final Map<ResourceKey<CreativeModeTab>, CreativeModeTab> TABS = new LinkedHashMap<>(Map.of(SPAWN_EGGS, new CreativeModeTab()));

    private CreativeModeTabs() {
    }
}
