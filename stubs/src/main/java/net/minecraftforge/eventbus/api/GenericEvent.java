// Stand-in for Forge's GenericEvent (net.minecraftforge.eventbus.api): an event that also carries a type, listeners of Foo<X> get only type X.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Type;

public class GenericEvent<T> extends Event {
    private final Class<T> type;

    public GenericEvent(Class<T> type) {
        this.type = type;
    }

    public Type getGenericType() {
        return type;
    }
}
