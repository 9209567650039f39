// Stand-in for Minecraft's ItemInHandRenderer (net.minecraft.client.renderer): follows the held items each tick and walks the first-person hand drawing, drawing nothing.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ItemInHandRenderer {
    private final Minecraft f_109299_;
    private ItemStack f_109300_ = ItemStack.f_41583_;
    private ItemStack f_109301_ = ItemStack.f_41583_;

    public ItemInHandRenderer(Minecraft minecraft) {
        this.f_109299_ = minecraft;
    }

    /**
     * Copies both stacks each tick, without the game's lowering and raising of the hand when a
     * stack changes.
     */
    public void m_109311_() {
        LocalPlayer player = f_109299_.f_91074_;
        if (((Player) player).m_5833_()) {
            return;
        }
        f_109300_ = player.m_21205_();
        f_109301_ = player.m_21206_();
    }

    public void m_109314_(float partialTick, PoseStack poseStack, MultiBufferSource.BufferSource buffer, LocalPlayer player, int light) {
        if (f_109299_.f_91072_.m_105295_() == GameType.SPECTATOR) {
            return;
        }
        m_109371_(player, partialTick, 0.0F, InteractionHand.MAIN_HAND, 0.0F, this.f_109300_, 0.0F, poseStack, buffer, light);
        m_109371_(player, partialTick, 0.0F, InteractionHand.OFF_HAND, 0.0F, this.f_109301_, 0.0F, poseStack, buffer, light);
        buffer.m_109911_();
    }

    /**
     * Draws nothing; the game draws the bare arm or the held item here.
     */
    private void m_109371_(AbstractClientPlayer player, float partialTick, float pitch, InteractionHand hand, float swing, ItemStack stack,
            float equip, PoseStack poseStack, MultiBufferSource buffer, int light) {
        if (stack.m_41619_() && hand == InteractionHand.MAIN_HAND && !((LivingEntity) player).m_20145_()) {
            poseStack.m_85836_();
            buffer.m_6299_(RenderType.m_110473_(player.m_108560_()));
            poseStack.m_85849_();
        }
    }
}
