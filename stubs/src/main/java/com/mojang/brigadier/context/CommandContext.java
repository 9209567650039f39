// Stand-in for Brigadier's CommandContext (com.mojang.brigadier.context): source and parsed arguments of a run.
package com.mojang.brigadier.context;

import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final String input;
    private final Map<String, Object> arguments;

    public CommandContext(S source, String input, Map<String, Object> arguments) {
        this.source = source;
        this.input = input;
        this.arguments = arguments;
    }

    public S getSource() {
        return source;
    }

    public <V> V getArgument(String name, Class<V> type) {
        Object value = arguments.get(name);
        if (value == null) {
            throw new IllegalArgumentException("No such argument '" + name + "' exists on this command");
        }
        // Any primitive class passes this check, where Brigadier compares the value with the boxed
        // type.
        if (!type.isInstance(value) && !(type.isPrimitive() || wrapper(type).isInstance(value))) {
            throw new IllegalArgumentException("Argument '" + name + "' is defined as " + value.getClass().getSimpleName() + ", not " + type);
        }
        @SuppressWarnings("unchecked")
        V v = (V) value;
        return v;
    }

    private static Class<?> wrapper(Class<?> type) {
        return type == int.class ? Integer.class : type == boolean.class ? Boolean.class : type == double.class ? Double.class : type;
    }
}
