// Stand-in for Minecraft's LayerDefinition: a mesh ready to bake into parts.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.ModelPart;

public class LayerDefinition {
    private final MeshDefinition mesh;

    private LayerDefinition(MeshDefinition mesh) {
        this.mesh = mesh;
    }

    /** The texture size is not kept: nothing is really drawn. */
    public static LayerDefinition create(MeshDefinition mesh, int textureWidth, int textureHeight) {
        return new LayerDefinition(mesh);
    }

    /** A fresh ModelPart tree from the mesh's root. */
    public ModelPart bakeRoot() {
        return mesh.getRoot().bake();
    }
}
