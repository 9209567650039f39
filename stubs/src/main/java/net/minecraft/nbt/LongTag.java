// Stand-in for Minecraft's LongTag (net.minecraft.nbt), a long value.
package net.minecraft.nbt;

public class LongTag extends NumericTag {
    private final long value;

    public LongTag(long value) {
        this.value = value;
    }

    @Override
    public Number m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 4;
    }
}
