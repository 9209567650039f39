// Stand-in for Mojang's RenderSystem (com.mojang.blaze3d.systems): render state calls accepted and ignored (nothing is drawn).
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;

/**
 * All methods are empty and set no render state, unlike Minecraft, whose calls change OpenGL
 * state.
 */
public class RenderSystem {
    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFunc(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst) {
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }
}
