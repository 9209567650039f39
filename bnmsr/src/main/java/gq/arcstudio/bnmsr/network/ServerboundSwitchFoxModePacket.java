/*
 * Swaps the item in the player's weapon hand for the fox item that matches the requested FoxMode.
 * If the current item is the "flute_box_accs" box, its contents are saved first. The target item
 * comes from the mode and the variant read from the current stack. The old tag is then carried
 * over with a skin index and an animation flag, plus owner data for BOX. For BOX the box contents
 * are loaded into the new stack before it replaces the held item.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.FoxMode;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.FoxUtils;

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
 * 切换狐狸变身模式的网络包（客户端发往服务端）。
 */
public class ServerboundSwitchFoxModePacket {
    private final FoxMode mode;

    public ServerboundSwitchFoxModePacket(FoxMode mode) {
        this.mode = mode;
    }

    public static void encode(ServerboundSwitchFoxModePacket msg, FriendlyByteBuf buffer) {
        // The FoxMode value is the only payload. encode and decode must agree on the enum class.
        buffer.m_130068_(msg.mode);
    }

    public static ServerboundSwitchFoxModePacket decode(FriendlyByteBuf buffer) {
        return new ServerboundSwitchFoxModePacket(buffer.m_130066_(FoxMode.class));
    }

    public static void handle(ServerboundSwitchFoxModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack current = player.m_21120_(BnmsrUtils.getWeaponHand(player));
            if (current.m_41619_()) return;

            ResourceLocation originId = ForgeRegistries.ITEMS.getKey(current.m_41720_());
            // The save runs before the stack is replaced, while the current stack still holds the
            // box contents.
            if (originId != null && originId.m_135815_().equals("flute_box_accs")) {
                BnmsrUtils.saveMiracleBox(player, current);
            }

            // fInfo.variant picks the target item, and fInfo.variantIndex is the value written as
            // the skin.
            FoxUtils.VariantInfo fInfo = FoxUtils.getVariant(current);

            Item targetItem = FoxUtils.getVariantItem(msg.mode, fInfo.variant);
            if (targetItem == null) return;
            ResourceLocation targetId = ForgeRegistries.ITEMS.getKey(targetItem);
            if (targetId == null) return;
            String itemId = targetId.m_135815_();

            ItemStack newStack = new ItemStack(targetItem);
            // If m_41782_ reports no tag, the new stack starts from an empty CompoundTag.
            CompoundTag tag = current.m_41782_() ? current.m_41783_().m_6426_() : new CompoundTag();

            // The skin is written here even when variantIndex is 0, so an index of 0 replaces any
            // skin value that came over in the copied tag.
            if (itemId.equals("fox_phone")) {
                tag.m_128405_("fox_phone_skin", fInfo.variantIndex);
            } else if (itemId.equals("flute_box_accs")) {
                tag.m_128405_("flute_box_accs_skin", fInfo.variantIndex);
            }

            tag.m_128379_("bnmsr_fixed_anim", true);

            // The owner name and "1" are set before the tag is attached, so loadMiracleBox sees
            // them on the new stack.
            if (msg.mode == FoxMode.BOX) {
                tag.m_128359_("owner", player.m_6302_());
                tag.m_128379_("1", true);
            }

            newStack.m_41751_(tag);
            if (msg.mode == FoxMode.BOX) {
                BnmsrUtils.loadMiracleBox(player, newStack);
            }
            // The hand is looked up again, and it has to be the same hand that the original stack
            // came from.
            player.m_21008_(BnmsrUtils.getWeaponHand(player), newStack);
        });
        context.setPacketHandled(true);
    }
}
