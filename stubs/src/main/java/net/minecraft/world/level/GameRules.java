// Stand-in for Minecraft's GameRules (net.minecraft.world.level): boolean rules with registered defaults.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

public class GameRules {
    private static final Map<Key<?>, Object> DEFAULTS = new HashMap<>();
    private static final Map<String, Key<?>> KEYS = new HashMap<>();
    private final Map<Key<?>, Boolean> values = new HashMap<>();

    /** register */
    public static <T> Key<T> m_46189_(String name, Category category, Type<T> type) {
        // Registering a name twice replaces the earlier rule here, while Minecraft throws on a
        // duplicate.
        Key<T> key = new Key<>(name);
        DEFAULTS.put(key, type);
        KEYS.put(name, key);
        return key;
    }

    /** getBoolean */
    public boolean m_46207_(Key<BooleanValue> key) {
        Boolean v = values.get(key);
        if (v != null) {
            return v;
        }
        // A key with no registered boolean default reads false here, while Minecraft's lookup of
        // an unknown rule fails.
        return DEFAULTS.get(key) instanceof BooleanType t && t.value;
    }

    /** the gamerule command: sets a boolean rule by name; false when there is none */
    public boolean standInSet(String name, boolean value) {
        if (!(DEFAULTS.get(KEYS.get(name)) instanceof BooleanType)) {
            return false;
        }
        values.put(KEYS.get(name), value);
        return true;
    }

    public static final class Key<T> {
        private final String id;

        Key(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    public enum Category {
        PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC
    }

    public interface Type<T> {
    }

    private record BooleanType(boolean value) implements Type<BooleanValue> {
    }

    public static class BooleanValue {
        /** create(default) */
        public static Type<BooleanValue> m_46250_(boolean def) {
            return new BooleanType(def);
        }
    }
}
