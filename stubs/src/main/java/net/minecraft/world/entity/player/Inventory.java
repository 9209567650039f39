// Stand-in for Minecraft's Inventory (net.minecraft.world.entity.player): 36 main slots, 4 armor (36-39), offhand (40).
package net.minecraft.world.entity.player;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import java.util.Arrays;
import java.util.Objects;

public class Inventory implements Container {
    private final ItemStack[] stacks = new ItemStack[41];
    /** selected hotbar slot */
    public int f_35977_;
    /** player */
    public final Player f_35978_;

    public Inventory(Player player) {
        this.f_35978_ = player;
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int m_6643_() {
        return stacks.length;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        return slot >= 0 && slot < stacks.length ? stacks[slot] : ItemStack.f_41583_;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < stacks.length) {
            stacks[slot] = stack;
        }
    }

    /** sets a slot without going through setItem (as the game's equipment setters do) */
    public void standInSet(int slot, ItemStack stack) {
        stacks[slot] = stack;
    }

    /** add: merges into like stacks, then empty main slots; false when some is left over */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            ItemStack here = stacks[i];
            if (!here.m_41619_() && here.m_41720_() == stack.m_41720_() && Objects.equals(here.m_41783_(), stack.m_41783_())) {
                int move = Math.min(stack.m_41613_(), here.m_41741_() - here.m_41613_());
                if (move > 0) {
                    here.m_41769_(move);
                    stack.m_41774_(move);
                }
            }
        }
        for (int i = 0; i < 36 && !stack.m_41619_(); i++) {
            if (stacks[i].m_41619_()) {
                int move = Math.min(stack.m_41613_(), stack.m_41741_());
                stacks[i] = stack.m_41777_();
                stacks[i].m_41764_(move);
                stack.m_41774_(move);
            }
        }
        return stack.m_41619_();
    }
}
