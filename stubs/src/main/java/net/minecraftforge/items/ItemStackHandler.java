// Stand-in for Forge's ItemStackHandler (net.minecraftforge.items): a fixed number of item slots held in memory.
package net.minecraftforge.items;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class ItemStackHandler implements IItemHandlerModifiable {
    protected final List<ItemStack> stacks = new ArrayList<>();

    public ItemStackHandler(int size) {
        for (int i = 0; i < size; i++) stacks.add(ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.size();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks.get(slot);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        // Unlike Forge, no onContentsChanged callback follows this set.
        stacks.set(slot, stack);
    }
}
