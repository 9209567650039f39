// Stand-in for Minecraft's ListTag (net.minecraft.nbt), plain working replacement.
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> list = new ArrayList<>();

    @Override
    public Tag get(int index) {
        return list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    /**
     * Unlike Minecraft's ListTag, set and add here never check element types, so one list can mix
     * tag types while m_7264_ reports only the first element's type.
     */
    @Override
    public Tag set(int index, Tag tag) {
        return list.set(index, tag);
    }

    @Override
    public void add(int index, Tag tag) {
        list.add(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return list.remove(index);
    }

    /** getCompound(int) */
    public CompoundTag m_128728_(int index) {
        if (index >= 0 && index < list.size() && list.get(index) instanceof CompoundTag c) {
            return c;
        }
        return new CompoundTag();
    }

    /** getElementType */
    public byte m_7264_() {
        return list.isEmpty() ? 0 : list.get(0).m_7060_();
    }

    @Override
    public Tag m_6426_() {
        ListTag copy = new ListTag();
        for (Tag t : list) {
            copy.add(t.m_6426_());
        }
        return copy;
    }

    @Override
    public byte m_7060_() {
        return TAG_LIST;
    }

    @Override
    public String m_7916_() {
        return list.toString();
    }

    @Override
    public String toString() {
        return m_7916_();
    }
}
