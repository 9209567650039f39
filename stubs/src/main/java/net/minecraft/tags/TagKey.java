// Stand-in for Minecraft's TagKey (net.minecraft.tags): a named tag; its members live in standInTags (filled by the host stand-in).
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class TagKey<T> {
    /** tag id -> members (items, blocks...) */
    public static final Map<ResourceLocation, Set<Object>> standInTags = new ConcurrentHashMap<>();

    private final ResourceLocation location;

    TagKey(ResourceLocation location) {
        this.location = location;
    }

    /** whether the value is in this tag */
    public boolean standInContains(Object value) {
        Set<Object> members = standInTags.get(location);
        return members != null && members.contains(value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TagKey<?> k && k.location.equals(location);
    }

    @Override
    public int hashCode() {
        return location.hashCode();
    }

    @Override
    public String toString() {
        return "TagKey[" + location + "]";
    }
}
