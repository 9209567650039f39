// Stand-in for Minecraft's ChatComponent (net.minecraft.client.gui.components): the history of lines the player typed.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;

public class ChatComponent {
    private final List<String> recentChat = new ArrayList<>();

    public void m_93783_(String message) {
        if (recentChat.isEmpty() || !recentChat.get(recentChat.size() - 1).equals(message)) {
            recentChat.add(message);
        }
    }
}
