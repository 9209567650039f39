// Stand-in for Forge's Capability (net.minecraftforge.common.capabilities): a named capability whose factory makes the instance for an owner.
package net.minecraftforge.common.capabilities;

import java.util.function.Function;

public class Capability<T> {
    private final String name;
    private final Function<Object, T> factory;

    public Capability(String name, Function<Object, T> factory) {
        this.name = name;
        this.factory = factory;
    }

    public String getName() {
        return name;
    }

    public Function<Object, T> standInFactory() {
        return factory;
    }
}
