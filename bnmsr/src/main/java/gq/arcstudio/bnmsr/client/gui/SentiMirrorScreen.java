/*
 * Container screen for SentiMirrorMenu whose height grows with the menu's row count, so the
 * Sentiplayer grid and the player's inventory both fit. Its background is one flat grey rectangle.
 * Closing records the time in BnmsrClientUtils before the normal close runs.
 */
package gq.arcstudio.bnmsr.client.gui;

import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.world.inventory.SentiMirrorMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/**
 * Shows the controlled Sentiplayer's inventory above the player's own.
 */
public class SentiMirrorScreen extends AbstractContainerScreen<SentiMirrorMenu> {

    public SentiMirrorScreen(SentiMirrorMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        // 114 fixed pixels plus 18 for each Sentiplayer row; for example, 3 rows give 114 + 54 =
        // 168.
        this.f_97727_ = 114 + menu.getRows() * 18;
        // Kept 94 pixels above the bottom, so it moves down with the height; with 3 rows it is 168
        // - 94 = 74.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // One rectangle from the offsets f_97735_ and f_97736_ across f_97726_ and the computed
        // f_97727_, in grey with full alpha (FF), so nothing behind shows through.
        guiGraphics.m_280509_(this.f_97735_, this.f_97736_, this.f_97735_ + this.f_97726_, this.f_97736_ + this.f_97727_, 0xFFC6C6C6);
    }

    @Override
    public void m_7379_() {
        // KeyMappingMixin waits a moment after this before it opens the menu again.
        BnmsrClientUtils.lastInventoryCloseTime = System.currentTimeMillis();
        super.m_7379_();
    }
}
