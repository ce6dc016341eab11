// Stand-in for Minecraft's EntityRenderDispatcher: keeps the registered layers and renderers, and finds an entity's renderer.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

/**
 * Uses static maps and builds lazily, unlike Minecraft's dispatcher, an instance that builds all
 * renderers and layers on resource reload. Here a supplier or provider runs on first request, and
 * the result is cached until that key is registered again.
 */
public final class EntityRenderDispatcher {
    private static final Map<ModelLayerLocation, Supplier<LayerDefinition>> LAYERS = new HashMap<>();
    private static final Map<ModelLayerLocation, LayerDefinition> LAYER_CACHE = new HashMap<>();
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();

    private EntityRenderDispatcher() {}

    public static synchronized void registerLayerDefinition(ModelLayerLocation location, Supplier<LayerDefinition> definition) {
        LAYERS.put(location, definition);
        LAYER_CACHE.remove(location);
    }

    public static synchronized <T extends Entity> void registerRenderer(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    /** A fresh part tree from the LayerDefinition registered for the location. */
    public static synchronized ModelPart bakeLayer(ModelLayerLocation location) {
        LayerDefinition definition = LAYER_CACHE.get(location);
        if (definition == null) {
            Supplier<LayerDefinition> supplier = LAYERS.get(location);
            if (supplier == null) {
                throw new IllegalArgumentException("No model layer registered for " + location);
            }
            definition = supplier.get();
            LAYER_CACHE.put(location, definition);
        }
        return definition.bakeRoot();
    }

    /** The renderer registered for the entity's type, made on first use and then kept. */
    @SuppressWarnings("unchecked")
    public static synchronized <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        EntityType<?> type = entity.getType();
        EntityRenderer<?> renderer = RENDERERS.get(type);
        if (renderer == null) {
            EntityRendererProvider<?> provider = PROVIDERS.get(type);
            if (provider == null) {
                throw new IllegalArgumentException("No renderer registered for " + type);
            }
            renderer = provider.create(new EntityRendererProvider.Context());
            RENDERERS.put(type, renderer);
        }
        return (EntityRenderer<? super T>) renderer;
    }
}
