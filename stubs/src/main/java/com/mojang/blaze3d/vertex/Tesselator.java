// Stand-in for Mojang's Tesselator (com.mojang.blaze3d.vertex): one shared BufferBuilder; end() finishes the batch without drawing.
package com.mojang.blaze3d.vertex;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();
    private final BufferBuilder builder = new BufferBuilder();

    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    public BufferBuilder m_85915_() {
        return builder;
    }

    public void m_85914_() {
        builder.m_85730_();
    }
}
