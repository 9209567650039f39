// Stand-in for Minecraft's FloatTag (net.minecraft.nbt), a float value.
package net.minecraft.nbt;

public class FloatTag extends NumericTag {
    private final float value;

    public FloatTag(float value) {
        this.value = value;
    }

    @Override
    public Number m_7061_() {
        return value;
    }

    @Override
    public byte m_7060_() {
        return 5;
    }
}
