// Stand-in for Minecraft's Registry: values by name, with the tags read for them.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byName = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> names = new LinkedHashMap<>();

    public Registry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    public ResourceKey<? extends Registry<T>> key() {
        return this.key;
    }

    /**
     * An instance method that never freezes, unlike Minecraft's static Registry.register on
     * freezable registries.
     */
    public <V extends T> V register(ResourceLocation name, V value) {
        if (this.byName.containsKey(name)) {
            throw new IllegalStateException("Duplicate registration " + name);
        }
        this.byName.put(name, value);
        this.names.put(value, name);
        return value;
    }

    public T get(ResourceLocation name) {
        return this.byName.get(name);
    }

    public boolean containsKey(ResourceLocation name) {
        return this.byName.containsKey(name);
    }

    public ResourceLocation getKey(T value) {
        return this.names.get(value);
    }

    /**
     * Tests each value with the tag itself; no tag data is loaded.
     */
    public Iterable<Holder<T>> getTagOrEmpty(TagKey<T> tag) {
        List<Holder<T>> holders = new ArrayList<>();
        for (T value : this) {
            if (tag.contains(value)) {
                holders.add(Holder.direct(value));
            }
        }
        return holders;
    }

    @Override
    public java.util.Iterator<T> iterator() {
        return this.byName.values().iterator();
    }
}
