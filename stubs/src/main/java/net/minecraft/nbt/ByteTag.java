// Stand-in for Minecraft's ByteTag (net.minecraft.nbt), a byte value.
package net.minecraft.nbt;

public class ByteTag extends NumericTag {
    private final byte value;

    public ByteTag(byte value) {
        this.value = value;
    }

    @Override
    public Number m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 1;
    }
}
