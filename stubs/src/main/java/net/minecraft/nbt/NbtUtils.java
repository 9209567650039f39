// Stand-in for Minecraft's NbtUtils (net.minecraft.nbt): the NBT comparison the callers use.
package net.minecraft.nbt;

public final class NbtUtils {
    private NbtUtils() {
    }

    /** compareNbt: does {@code actual} contain {@code expected} (partial lists when asked) */
    public static boolean m_129235_(Tag expected, Tag actual, boolean partialLists) {
        // Unlike Minecraft's compareNbt, an empty expected list with partialLists matches any
        // actual list here, where Minecraft requires the actual list to be empty too.
        if (expected == actual || expected == null) {
            return true;
        }
        if (actual == null || expected.getClass() != actual.getClass()) {
            return false;
        }
        if (expected instanceof CompoundTag e) {
            CompoundTag a = (CompoundTag) actual;
            for (String key : e.m_128431_()) {
                if (!m_129235_(e.m_128423_(key), a.m_128423_(key), partialLists)) {
                    return false;
                }
            }
            return true;
        }
        if (expected instanceof ListTag e && partialLists) {
            ListTag a = (ListTag) actual;
            for (Tag want : e) {
                if (a.stream().noneMatch(have -> m_129235_(want, have, true))) {
                    return false;
                }
            }
            return true;
        }
        return expected.equals(actual);
    }
}
