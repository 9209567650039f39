// Stand-in for Mojang's BufferBuilder (com.mojang.blaze3d.vertex): takes the vertices of a batch and discards them (nothing is drawn).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
    }

    @Override
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        return this;
    }

    @Override
    public void m_5752_() {
    }

    public void m_85730_() {
    }
}
