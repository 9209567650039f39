// Stand-in for Minecraft's StringTag (net.minecraft.nbt), a string value.
package net.minecraft.nbt;

public class StringTag implements Tag {
    private final String value;

    public StringTag(String value) {
        this.value = value;
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public byte m_7060_() {
        return TAG_STRING;
    }

    @Override
    public String m_7916_() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringTag s && s.value.equals(value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }

    /**
     * Wraps the text in double quotes with no escaping, unlike Minecraft, which escapes quotes and
     * backslashes.
     */
    @Override
    public String toString() {
        return "\"" + value + "\"";
    }
}
