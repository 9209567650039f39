// Stand-in for Mojang's VertexConsumer (com.mojang.blaze3d.vertex): the vertex calls the callers chain; implementations draw nothing.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z);

    VertexConsumer m_6122_(int r, int g, int b, int a);

    default VertexConsumer m_85950_(float r, float g, float b, float a) {
        return m_6122_((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }

    void m_5752_();
}
