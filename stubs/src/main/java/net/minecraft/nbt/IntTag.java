// Stand-in for Minecraft's IntTag (net.minecraft.nbt), a int value.
package net.minecraft.nbt;

public class IntTag extends NumericTag {
    private final int value;

    public IntTag(int value) {
        this.value = value;
    }

    @Override
    public Number m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 3;
    }
}
