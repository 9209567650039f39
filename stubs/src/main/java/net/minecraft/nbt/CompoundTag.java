// Stand-in for Minecraft's CompoundTag (net.minecraft.nbt), plain working replacement.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {
    /**
     * Keeps insertion order, whereas Minecraft's CompoundTag holds a HashMap with no set key
     * order, so m_128431_ and the printed form can list keys differently.
     */
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /** put */
    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    /** putByte */
    public void m_128344_(String key, byte value) {
        tags.put(key, new ByteTag(value));
    }

    /** putInt */
    public void m_128405_(String key, int value) {
        tags.put(key, new IntTag(value));
    }

    /** putLong */
    public void m_128356_(String key, long value) {
        tags.put(key, new LongTag(value));
    }

    /** putFloat */
    public void m_128350_(String key, float value) {
        tags.put(key, new FloatTag(value));
    }

    /** putDouble */
    public void m_128347_(String key, double value) {
        tags.put(key, new DoubleTag(value));
    }

    /** putString */
    public void m_128359_(String key, String value) {
        tags.put(key, new StringTag(value));
    }

    /** putBoolean */
    public void m_128379_(String key, boolean value) {
        tags.put(key, new ByteTag((byte) (value ? 1 : 0)));
    }

    /** get */
    public Tag m_128423_(String key) {
        return tags.get(key);
    }

    /** getTagType */
    public byte m_128435_(String key) {
        Tag t = tags.get(key);
        return t == null ? 0 : t.m_7060_();
    }

    /** contains */
    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /** contains(key, type) */
    public boolean m_128425_(String key, int type) {
        int actual = m_128435_(key);
        if (actual == type) {
            return true;
        }
        return type == TAG_ANY_NUMERIC && actual >= TAG_BYTE && actual <= TAG_DOUBLE;
    }

    private Number number(String key) {
        return tags.get(key) instanceof NumericTag n ? n.m_7061_() : 0;
    }

    /** getByte */
    public byte m_128445_(String key) {
        return number(key).byteValue();
    }

    /** getInt */
    public int m_128451_(String key) {
        return number(key).intValue();
    }

    /** getFloat */
    public float m_128457_(String key) {
        return number(key).floatValue();
    }

    /** getDouble */
    public double m_128459_(String key) {
        return number(key).doubleValue();
    }

    /** getBoolean */
    public boolean m_128471_(String key) {
        return m_128445_(key) != 0;
    }

    /** getString */
    public String m_128461_(String key) {
        return tags.get(key) instanceof StringTag s ? s.m_7916_() : "";
    }

    /** getCompound */
    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    /** getList(key, elementType) */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag l && (l.isEmpty() || l.m_7264_() == elementType)) {
            return l;
        }
        return new ListTag();
    }

    /** getAllKeys */
    public Set<String> m_128431_() {
        return tags.keySet();
    }

    /** isEmpty */
    public boolean m_128456_() {
        return tags.isEmpty();
    }

    /** remove */
    public void m_128473_(String key) {
        tags.remove(key);
    }

    /** merge: copies the other's entries in, merging nested compounds */
    public CompoundTag m_128391_(CompoundTag other) {
        for (Map.Entry<String, Tag> e : other.tags.entrySet()) {
            if (e.getValue() instanceof CompoundTag c && tags.get(e.getKey()) instanceof CompoundTag mine) {
                mine.m_128391_(c);
            } else {
                tags.put(e.getKey(), e.getValue().m_6426_());
            }
        }
        return this;
    }

    @Override
    public CompoundTag m_6426_() {
        CompoundTag copy = new CompoundTag();
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            copy.tags.put(e.getKey(), e.getValue().m_6426_());
        }
        return copy;
    }

    @Override
    public byte m_7060_() {
        return TAG_COMPOUND;
    }

    /**
     * Gives {key:value,...} with bare keys and this stub's value strings, not Minecraft's SNBT,
     * which quotes keys where needed and marks numbers with type suffixes.
     */
    @Override
    public String m_7916_() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, Tag> e : tags.entrySet()) {
            if (sb.length() > 1) {
                sb.append(',');
            }
            sb.append(e.getKey()).append(':').append(e.getValue());
        }
        return sb.append('}').toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && c.tags.equals(tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
