// Stand-in for Minecraft's GuiEventListener (net.minecraft.client.gui.components.events): receives pointer moves.
package net.minecraft.client.gui.components.events;

public interface GuiEventListener {
    default void m_94757_(double mouseX, double mouseY) {
    }
}
