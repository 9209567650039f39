// Stand-in for Minecraft's MultiBufferSource (net.minecraft.client.renderer): hands out a vertex consumer per render type; the batch is discarded.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    class BufferSource implements MultiBufferSource {
        protected final BufferBuilder builder;

        protected BufferSource(BufferBuilder builder) {
            this.builder = builder;
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            // Every type shares one builder, where the game keeps builders per type and ends
            // batches.
            return builder;
        }

        public void m_109911_() {
            builder.m_85730_();
        }

        public void m_109912_(RenderType type) {
            builder.m_85730_();
        }
    }
}
