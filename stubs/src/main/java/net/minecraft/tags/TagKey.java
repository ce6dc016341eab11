// Stand-in for Minecraft's TagKey: a named set of registry entries, read from data/<namespace>/tags/<kind>/<path>.json.
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    private static final Map<String, Set<ResourceLocation>> LOADED = new ConcurrentHashMap<>();

    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    @SuppressWarnings("unchecked")
    public boolean contains(T value) {
        for (Registry<?> registry : BuiltInRegistries.REGISTRIES) {
            if (registry.key().equals(this.registry)) {
                ResourceLocation id = ((Registry<T>) registry).getKey(value);
                return id != null && entries(this.registry.location().getPath(), this.location).contains(id);
            }
        }
        return false;
    }

    private static Set<ResourceLocation> entries(String kind, ResourceLocation tag) {
        String file = "data/" + tag.getNamespace() + "/tags/" + kind + "/" + tag.getPath() + ".json";
        Set<ResourceLocation> cached = LOADED.get(file);
        if (cached != null) {
            return cached;
        }
        Set<ResourceLocation> ids = new HashSet<>();
        try (InputStream in = TagKey.class.getClassLoader().getResourceAsStream(file)) {
            if (in != null) {
                for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("values")) {
                    // Object entries with id and required, which Minecraft's tag files allow, make
                    // getAsString throw here.
                    String id = value.getAsString();
                    if (id.startsWith("#")) {
                        ids.addAll(entries(kind, ResourceLocation.parse(id.substring(1))));
                    } else {
                        ids.add(ResourceLocation.parse(id));
                    }
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read tag " + file, e);
        }
        LOADED.put(file, ids);
        return ids;
    }
}
