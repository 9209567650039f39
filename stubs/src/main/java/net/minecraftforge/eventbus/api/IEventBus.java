// Stand-in for Forge's IEventBus (net.minecraftforge.eventbus.api): register listener objects/classes, add lambda listeners, post events.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);

    <T extends Event> void addListener(Consumer<T> consumer);

    <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer);

    /** Returns true when the event was canceled. */
    boolean post(Event event);
}
