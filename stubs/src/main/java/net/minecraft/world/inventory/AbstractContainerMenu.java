// Stand-in for Minecraft's AbstractContainerMenu (net.minecraft.world.inventory): slots, carried stack and plain clicks.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractContainerMenu {
    /** slots */
    public final List<Slot> f_38839_ = new ArrayList<>();
    /** containerId */
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        return menuType;
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** clicked: PICKUP swaps carried and slot, QUICK_MOVE asks quickMoveStack */
    public void m_150399_(int slotId, int button, ClickType clickType, Player player) {
        // Out-of-range ids do nothing here, including -999, which Minecraft treats as a click
        // outside the window that drops the carried stack.
        if (slotId < 0 || slotId >= f_38839_.size()) {
            return;
        }
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            m_7648_(player, slotId);
        } else if (clickType == ClickType.PICKUP) {
            ItemStack inSlot = slot.m_7993_();
            // A plain swap that ignores button, with no merging, splitting or stack limit, unlike
            // Minecraft.
            slot.m_5852_(carried);
            carried = inSlot;
        }
    }

    /** removed: the carried stack goes back to the player */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            player.m_150109_().m_36054_(carried);
            carried = ItemStack.f_41583_;
        }
    }
}
