// Stand-in for Minecraft's Renderable (net.minecraft.client.gui.components): something a screen renders each frame.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphics;

public interface Renderable {
    void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick);
}
