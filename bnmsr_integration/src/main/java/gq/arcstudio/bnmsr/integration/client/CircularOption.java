/*
 * A menu option for the circular options screen, holding an index, icon, key and color.
 * translationKey falls back through three sources. It uses the explicit key if present, then the
 * icon's m_41786_ string, and otherwise a shared prefix plus the one-based index.
 */
package gq.arcstudio.bnmsr.integration.client;

import gq.arcstudio.bnmsr.client.gui.screens.CircularOptionsInterface;

import net.minecraft.world.item.ItemStack;

public record CircularOption(int index, ItemStack icon, String key, int color) implements CircularOptionsInterface {
    /**
     * Prefix of the fallback translation key.
     */
    private static final String keyPrefix;

    static {
        // The prefix is built once at class load by XORing each char with a mask picked by
        // position modulo 7, so positions 0, 7, 14 and so on all use 14.
        char[] chars = "i+\0077>?h},1p2%`i,\017m5>k ,\017}50iQ3\013w)\177j~*\007v2\016".toCharArray();
        for (int pos = 0; pos < chars.length; pos++) {
            int mask;
            switch (pos % 7) {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 94;
                    break;
                case 2:
                    mask = 110;
                    break;
                case 3:
                    mask = 25;
                    break;
                case 4:
                    mask = 92;
                    break;
                case 5:
                    mask = 81;
                    break;
                default:
                    mask = 5;
                    break;
            }
            chars[pos] = (char) (chars[pos] ^ mask);
        }
        keyPrefix = new String(chars).intern();
    }

    @Override
    public String translationKey() {
        if (key != null && !key.isEmpty()) return key;
        // The icon is only used when it is non-null and m_41619_ returns false.
        if (icon != null && !icon.m_41619_()) return icon.m_41786_().getString();
        // The index is shifted to one-based, so index 0 yields the prefix followed by "1".
        return keyPrefix + (index + 1);
    }

    public int getIndex() { return index; }

}
