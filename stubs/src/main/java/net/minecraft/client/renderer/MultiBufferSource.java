// Stand-in for Minecraft's MultiBufferSource: hands out a VertexConsumer per RenderType.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    /** Records every RenderType asked for, in order, and keeps one BufferBuilder per RenderType. */
    class BufferSource implements MultiBufferSource {
        private final List<RenderType> requested = new ArrayList<>();
        private final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();

        @Override
        public VertexConsumer getBuffer(RenderType renderType) {
            requested.add(renderType);
            return buffers.computeIfAbsent(renderType, type -> new BufferBuilder());
        }

        /** The render types asked for, in order, repeats included. */
        public List<RenderType> requested() {
            return List.copyOf(requested);
        }

        /** The textures asked for, in order, each once. */
        public List<ResourceLocation> textures() {
            return requested.stream().map(RenderType::texture).distinct().toList();
        }

        /** The buffer handed out for a render type, or null if it was never asked for. */
        public BufferBuilder buffer(RenderType renderType) {
            return buffers.get(renderType);
        }
    }
}
