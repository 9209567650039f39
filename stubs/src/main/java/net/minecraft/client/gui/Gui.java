// Stand-in for Minecraft's Gui (net.minecraft.client.gui): the in-game HUD, here only its chat component.
package net.minecraft.client.gui;

import net.minecraft.client.gui.components.ChatComponent;

public class Gui {
    private final ChatComponent chat = new ChatComponent();

    public ChatComponent m_93076_() {
        return chat;
    }
}
