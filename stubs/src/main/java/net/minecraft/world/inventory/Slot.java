// Stand-in for Minecraft's Slot (net.minecraft.world.inventory): one container slot shown at x, y.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Slot {
    /** slot (index in its container) */
    private final int f_40217_;
    /** container */
    public final Container f_40218_;
    /** index (in the menu) */
    public int f_40219_;
    /** x */
    public final int f_40220_;
    /** y */
    public final int f_40221_;

    public Slot(Container container, int slot, int x, int y) {
        this.f_40218_ = container;
        this.f_40217_ = slot;
        this.f_40220_ = x;
        this.f_40221_ = y;
    }

    /** getItem */
    public ItemStack m_7993_() {
        return f_40218_.m_8020_(f_40217_);
    }

    /** set */
    public void m_5852_(ItemStack stack) {
        f_40218_.m_6836_(f_40217_, stack);
    }
}
