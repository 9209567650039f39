// Stand-in for Minecraft's BlockRenderDispatcher (net.minecraft.client.renderer.block): part of the render context; draws nothing.
package net.minecraft.client.renderer.block;

public class BlockRenderDispatcher {
}
