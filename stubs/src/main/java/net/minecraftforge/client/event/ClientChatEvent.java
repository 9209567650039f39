// Stand-in for Forge's ClientChatEvent (net.minecraftforge.client.event): plain chat typed by the player; canceling keeps it from being sent.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class ClientChatEvent extends Event {
    private final String message;

    public ClientChatEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
