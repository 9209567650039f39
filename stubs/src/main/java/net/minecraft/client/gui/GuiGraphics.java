// Stand-in for Minecraft's GuiGraphics (net.minecraft.client.gui): keeps a pose stack and accepts the draw calls, drawing nothing.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();

    public PoseStack m_280168_() {
        return pose;
    }

    public void m_280137_(Font font, String text, int x, int y, int color) {
    }

    public void m_280653_(Font font, Component text, int x, int y, int color) {
    }

    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
    }

    public void m_280480_(ItemStack stack, int x, int y) {
    }
}
