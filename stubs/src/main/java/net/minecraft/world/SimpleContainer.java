// Stand-in for Minecraft's SimpleContainer (net.minecraft.world): a fixed list of stacks.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;

/**
 * Drops out-of-range writes, where the game throws, and never calls setChanged.
 */
public class SimpleContainer implements Container {
    private final ItemStack[] items;

    public SimpleContainer(int size) {
        items = new ItemStack[size];
        Arrays.fill(items, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return items.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < items.length ? items[slot] : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < items.length) {
            items[slot] = stack;
        }
    }
}
