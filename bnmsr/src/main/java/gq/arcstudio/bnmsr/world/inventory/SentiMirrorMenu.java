/*
 * Menu that mirrors a Sentiplayer's ItemStackHandler as rows of nine slots, followed by the
 * player's 27 main slots and 9 hotbar slots, in that index order. The row count feeds
 * SentiMirrorScreen's height. Shift-click transfers nothing, and the menu stays valid only while
 * the Sentiplayer lives and hasAmokatizedFor holds for the player.
 */
package gq.arcstudio.bnmsr.world.inventory;

import gq.arcstudio.bnmsr.init.BnmsrMenus;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.SentiplayerInventoryAccessor;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

/**
 * The Sentiplayer's inventory (rows of nine) above the player's inventory and hotbar.
 */
public class SentiMirrorMenu extends AbstractContainerMenu {
    private final SentiplayerEntity senti;
    private final int rows;

    public SentiMirrorMenu(int id, Inventory inv, SentiplayerEntity senti, BlockPos pos) {
        super(BnmsrMenus.SENTI_MIRROR_MENU.get(), id);
        this.senti = senti;
        // Without the mixin accessor, or with a null senti, the handler is null and size becomes
        // 0, so the menu holds only the player's slots.
        ItemStackHandler handler = senti instanceof SentiplayerInventoryAccessor accessor ? accessor.bnmsr$getInventory() : null;
        int size = handler == null ? 0 : handler.getSlots();
        // Rounds up to whole rows: 10 slots give (10 + 8) / 9 = 2 rows, 9 give 1, and 0 give 0.
        this.rows = (size + 8) / 9;
        for (int i = 0; i < size; i++) {
            // Lays out a grid 18 pixels apart from (8, 18); for example, handler slot 10 lands at
            // x = 8 + 1*18 = 26, y = 18 + 1*18 = 36.
            this.m_38897_(new SlotItemHandler(handler, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        }
        // Starts 13 pixels below the Sentiplayer grid; with 2 rows top is 67, matching the
        // screen's 150-pixel height.
        int top = 31 + rows * 18;
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 form the main grid; indices 0 to 8 are left for the
                // hotbar.
                this.m_38897_(new Slot(inv, col + row * 9 + 9, 8 + col * 18, top + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // The hotbar sits 58 pixels below top, that is 4 pixels under the third main row.
            this.m_38897_(new Slot(inv, col, 8 + col * 18, top + 58));
        }
    }

    public int getRows() {
        return rows;
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        // Always returns the empty stack, so shift-clicking moves nothing.
        return ItemStack.f_41583_;
    }

    @Override
    public boolean m_6875_(Player player) {
        // Closes when senti is null, when m_6084_ is false, or when hasAmokatizedFor fails for
        // this player.
        return senti != null && senti.m_6084_() && BnmsrUtils.hasAmokatizedFor(player, senti);
    }
}
