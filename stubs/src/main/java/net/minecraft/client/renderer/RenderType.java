// Stand-in for Minecraft's RenderType (net.minecraft.client.renderer): a render kind token per call; nothing is set up.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public static RenderType m_110431_(ResourceLocation texture) {
        return new RenderType();
    }

    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType();
    }

    public static RenderType m_234338_(ResourceLocation texture) {
        return new RenderType();
    }
}
