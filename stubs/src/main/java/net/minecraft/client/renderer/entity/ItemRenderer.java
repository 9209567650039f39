// Stand-in for Minecraft's ItemRenderer (net.minecraft.client.renderer.entity): part of the render context; draws nothing.
package net.minecraft.client.renderer.entity;

public class ItemRenderer {
}
