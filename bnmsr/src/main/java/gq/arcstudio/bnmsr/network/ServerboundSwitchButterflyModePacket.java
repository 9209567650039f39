/*
 * Swaps the item in the player's weapon hand for the butterfly item that matches the requested
 * ButterflyMode, using the variant read from the current stack. If the current item is the
 * "butterfly_box_acces" box, its contents are saved first. The target item comes from the mode and
 * the variant, and the old tag is carried over with a skin index, an animation flag and, for BOX,
 * owner data added. For BOX the box contents are loaded into the new stack before it is put into
 * the same hand.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.ButterflyMode;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.ButterflyUtils;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * 蝴蝶变身形态切换网络包（服务端接收）。
 */
public class ServerboundSwitchButterflyModePacket {
    private final ButterflyMode mode;

    public ServerboundSwitchButterflyModePacket(ButterflyMode mode) {
        this.mode = mode;
    }

    public static void encode(ServerboundSwitchButterflyModePacket msg, FriendlyByteBuf buffer) {
        // Only the mode is sent. decode reads it back as ButterflyMode, so both sides need the
        // same enum.
        buffer.m_130068_(msg.mode);
    }

    public static ServerboundSwitchButterflyModePacket decode(FriendlyByteBuf buffer) {
        return new ServerboundSwitchButterflyModePacket(buffer.m_130066_(ButterflyMode.class));
    }

    public static void handle(ServerboundSwitchButterflyModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack current = player.m_21120_(BnmsrUtils.getWeaponHand(player));
            if (current.m_41619_()) return;

            ResourceLocation originId = ForgeRegistries.ITEMS.getKey(current.m_41720_());
            // This id string must match the registry path exactly, or the save step is skipped
            // without any error.
            if (originId != null && originId.m_135815_().equals("butterfly_box_acces")) {
                BnmsrUtils.saveMiracleBox(player, current);
            }

            // VariantInfo supplies two values: variant chooses the target item, and variantIndex
            // is the number stored as the skin.
            ButterflyUtils.VariantInfo vInfo = ButterflyUtils.getVariant(current);

            Item targetItem = ButterflyUtils.getVariantItem(msg.mode, vInfo.variant);
            if (targetItem == null) return;
            ResourceLocation targetId = ForgeRegistries.ITEMS.getKey(targetItem);
            if (targetId == null) return;
            String itemId = targetId.m_135815_();

            ItemStack newStack = new ItemStack(targetItem);
            // With no tag on the current stack, the new stack starts from an empty CompoundTag.
            CompoundTag tag = current.m_41782_() ? current.m_41783_().m_6426_() : new CompoundTag();

            if (itemId.equals("butterfly_phone_hawkmoth")) {
                // An index of 0 writes nothing, so any skin value already in the copied tag is
                // kept. An index of 2 overwrites it with 2.
                if (vInfo.variantIndex > 0) {
                    tag.m_128405_("butterfly_phone_hawkmoth_skin", vInfo.variantIndex);
                }
            } else if (itemId.equals("butterfly_box_acces")) {
                if (vInfo.variantIndex > 0) {
                    tag.m_128405_("butterfly_box_acces_skin", vInfo.variantIndex);
                }
            }

            tag.m_128379_("bnmsr_fixed_anim", true);

            // Owner and "1" are added before the tag goes on the new stack, so loadMiracleBox
            // works on a stack that already has them.
            if (msg.mode == ButterflyMode.BOX) {
                tag.m_128359_("owner", player.m_6302_());
                tag.m_128379_("1", true);
            }

            newStack.m_41751_(tag);
            if (msg.mode == ButterflyMode.BOX) {
                BnmsrUtils.loadMiracleBox(player, newStack);
            }
            // The weapon hand is looked up again here and must match the hand read at the start.
            player.m_21008_(BnmsrUtils.getWeaponHand(player), newStack);
        });
        context.setPacketHandled(true);
    }
}
