// Stand-in for Minecraft's EntityRendererProvider: makes a renderer from a Context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        /** A fresh part tree from the LayerDefinition registered for the location. */
        public ModelPart bakeLayer(ModelLayerLocation location) {
            return EntityRenderDispatcher.bakeLayer(location);
        }
    }
}
