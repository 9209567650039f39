// Stand-in for Minecraft's DoubleTag (net.minecraft.nbt), a double value.
package net.minecraft.nbt;

public class DoubleTag extends NumericTag {
    private final double value;

    public DoubleTag(double value) {
        this.value = value;
    }

    @Override
    public Number m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 6;
    }
}
