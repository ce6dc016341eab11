// Stand-in for Minecraft's BufferBuilder: a VertexConsumer that keeps the corners it gets.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    public record Vertex(float x, float y, float z, int color) {}

    private final List<Vertex> vertices = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new Vertex(x, y, z, -1));
        return this;
    }

    @Override
    public VertexConsumer setColor(int color) {
        if (!vertices.isEmpty()) {
            Vertex last = vertices.remove(vertices.size() - 1);
            vertices.add(new Vertex(last.x(), last.y(), last.z(), color));
        }
        return this;
    }

    public List<Vertex> vertices() {
        return List.copyOf(vertices);
    }
}
