// Stand-in for Minecraft's ShortTag (net.minecraft.nbt), a short value.
package net.minecraft.nbt;

public class ShortTag extends NumericTag {
    private final short value;

    public ShortTag(short value) {
        this.value = value;
    }

    @Override
    public Number m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 2;
    }
}
