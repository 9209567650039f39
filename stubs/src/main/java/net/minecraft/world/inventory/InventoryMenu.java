// Stand-in for Minecraft's InventoryMenu (net.minecraft.world.inventory): the player's own menu over its inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory) {
        super(null, 0);
        for (int i = 0; i < inventory.m_6643_(); i++) {
            m_38897_(new Slot(inventory, i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        }
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Shift-click moves nothing in this stub, unlike Minecraft's inventory menu.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        return true;
    }
}
