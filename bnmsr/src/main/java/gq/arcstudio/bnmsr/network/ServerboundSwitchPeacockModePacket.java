/*
 * Swaps the item in the player's weapon hand for the peacock item that matches the requested
 * PeacockMode, using the variant read from the current stack. If the current item is the
 * "peacock_box_acces" box, its contents are saved first. The target item comes from the mode and
 * the variant. The old tag is carried over with an optional skin index, an animation flag and, for
 * BOX, owner data. For BOX the box contents are loaded into the new stack before it goes into the
 * same hand.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.PeacockMode;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.PeacockUtils;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerboundSwitchPeacockModePacket {
    private final PeacockMode mode;

    public ServerboundSwitchPeacockModePacket(PeacockMode mode) {
        this.mode = mode;
    }

    public static void encode(ServerboundSwitchPeacockModePacket msg, FriendlyByteBuf buffer) {
        // The PeacockMode value is the only payload, and decode must read the same enum class.
        buffer.m_130068_(msg.mode);
    }

    public static ServerboundSwitchPeacockModePacket decode(FriendlyByteBuf buffer) {
        return new ServerboundSwitchPeacockModePacket(buffer.m_130066_(PeacockMode.class));
    }

    public static void handle(ServerboundSwitchPeacockModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack current = player.m_21120_(BnmsrUtils.getWeaponHand(player));
            if (current.m_41619_()) return;

            ResourceLocation originId = ForgeRegistries.ITEMS.getKey(current.m_41720_());
            // The id must match the registry path exactly. Saving before the replacement keeps the
            // contents of the stack that is about to be removed.
            if (originId != null && originId.m_135815_().equals("peacock_box_acces")) {
                BnmsrUtils.saveMiracleBox(player, current);
            }

            // vInfo.variant chooses the target item, and vInfo.variantIndex is the value stored as
            // the skin.
            PeacockUtils.VariantInfo vInfo = PeacockUtils.getVariant(current);

            Item targetItem = PeacockUtils.getVariantItem(msg.mode, vInfo.variant);
            if (targetItem == null) return;
            ResourceLocation targetId = ForgeRegistries.ITEMS.getKey(targetItem);
            if (targetId == null) return;
            String itemId = targetId.m_135815_();

            ItemStack newStack = new ItemStack(targetItem);
            // With no tag on the current stack, the new stack starts from an empty CompoundTag.
            CompoundTag tag = current.m_41782_() ? current.m_41783_().m_6426_() : new CompoundTag();

            if (itemId.equals("peacock_phone")) {
                // Index 0 writes nothing, so a skin value in the copied tag is kept. Index 3
                // writes 3.
                if (vInfo.variantIndex > 0) {
                    tag.m_128405_("peacock_phone_skin", vInfo.variantIndex);
                }
            } else if (itemId.equals("peacock_box_acces")) {
                if (vInfo.variantIndex > 0) {
                    tag.m_128405_("peacock_box_acces_skin", vInfo.variantIndex);
                }
            }

            tag.m_128379_("bnmsr_fixed_anim", true);

            // Owner and "1" are set before the tag is attached, so loadMiracleBox sees a stack
            // that already has them.
            if (msg.mode == PeacockMode.BOX) {
                tag.m_128359_("owner", player.m_6302_());
                tag.m_128379_("1", true);
            }

            newStack.m_41751_(tag);
            if (msg.mode == PeacockMode.BOX) {
                BnmsrUtils.loadMiracleBox(player, newStack);
            }
            // The weapon hand is looked up again here, and it must be the same hand the original
            // stack was taken from.
            player.m_21008_(BnmsrUtils.getWeaponHand(player), newStack);
        });
        context.setPacketHandled(true);
    }
}
