// Stand-in for Minecraft's VertexConsumer: receives the corners a model draws.
package com.mojang.blaze3d.vertex;

/**
 * Only position and colour here, unlike Minecraft's, which also takes UV, light and normal.
 */
public interface VertexConsumer {
    /** Adds a corner, already transformed into the caller's space. */
    VertexConsumer addVertex(float x, float y, float z);

    /** Sets the colour (ARGB) of the corner added last. */
    VertexConsumer setColor(int color);
}
