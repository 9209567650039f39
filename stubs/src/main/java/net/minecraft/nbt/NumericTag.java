// Stand-in for Minecraft's NumericTag (net.minecraft.nbt): base of the number tags.
package net.minecraft.nbt;

public abstract class NumericTag implements Tag {
    /** getAsNumber */
    public abstract Number m_7061_();

    /**
     * Prints bare numbers, without Minecraft's SNBT type suffixes such as 1b or 2.0f.
     */
    @Override
    public String m_7916_() {
        return String.valueOf(m_7061_());
    }

    @Override
    public Tag m_6426_() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((NumericTag) o).m_7061_().equals(m_7061_());
    }

    @Override
    public int hashCode() {
        return m_7061_().hashCode();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
