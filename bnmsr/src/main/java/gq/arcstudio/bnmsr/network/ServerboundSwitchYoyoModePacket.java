/*
 * Switches the yoyo item in the weapon hand to the item for a requested YoyoMode, keeping the held
 * item's variant. handle works on the server thread. It calls YoyoUtils.saveToCapability for any
 * held item and also saves miracle box contents when the box is held. It then builds the
 * replacement stack from the held stack's tag data and writes the variant index under the target's
 * skin key. STORAGE and BOX targets are stamped with an owner, and loadFromCapability runs for
 * them before the stack goes into the hand.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.YoyoMode;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.YoyoUtils;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerboundSwitchYoyoModePacket {
    private final YoyoMode mode;

    public ServerboundSwitchYoyoModePacket(YoyoMode mode) {
        this.mode = mode;
    }

    public static void encode(ServerboundSwitchYoyoModePacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.mode);
    }

    public static ServerboundSwitchYoyoModePacket decode(FriendlyByteBuf buf) {
        return new ServerboundSwitchYoyoModePacket(buf.m_130066_(YoyoMode.class));
    }

    public static void handle(ServerboundSwitchYoyoModePacket msg, Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack heldItem = player.m_21120_(BnmsrUtils.getWeaponHand(player));
            if (heldItem.m_41619_()) return;

            // saveToCapability runs for every non-empty held item, not only storage or box, while
            // its counterpart loadFromCapability runs below only for STORAGE and BOX.
            YoyoUtils.saveToCapability(player, heldItem);
            ResourceLocation heldId = ForgeRegistries.ITEMS.getKey(heldItem.m_41720_());
            if (heldId != null && heldId.m_135815_().equals("yo_yo_box_acces")) BnmsrUtils.saveMiracleBox(player, heldItem);

            YoyoUtils.VariantInfo info = YoyoUtils.getVariant(heldItem);
            Item targetItem = YoyoUtils.getVariantItem(msg.mode, info.variant);

            // A null target leaves the hand unchanged, but the capability and miracle box saves
            // above have already run.
            if (targetItem != null) {
                ResourceLocation targetId = ForgeRegistries.ITEMS.getKey(targetItem);
                if (targetId == null) return;
                String itemPath = targetId.m_135815_();

                ItemStack newStack = new ItemStack(targetItem);
                CompoundTag nbt = heldItem.m_41782_() ? heldItem.m_41783_().m_6426_() : new CompoundTag();

                // variantIndex is written as is, without the +1 the staff handler adds.
                if (itemPath.equals("yoyo_storage")) {
                    nbt.m_128405_("yoyo_storage_skin", info.variantIndex);
                } else if (itemPath.equals("yoyo_phone")) {
                    nbt.m_128405_("yoyo_phone_phone_skin", info.variantIndex);
                } else if (itemPath.equals("yo_yo_box_acces")) {
                    nbt.m_128405_("yo_yo_box_acces_skin", info.variantIndex);
                } else if (!YoyoUtils.getVariant(new ItemStack(targetItem)).variant.equals(info.variant)) {
                    // An item two variants share (the shadibug shield is the classic one) keeps the variant in the tag.
                    nbt.m_128405_("yoyo_storage_skin", info.variantIndex);
                }

                nbt.m_128379_("bnmsr_fixed_anim", true);

                // STORAGE and BOX are the two modes that stamp owner and flag "1".
                if (msg.mode == YoyoMode.STORAGE || msg.mode == YoyoMode.BOX) {
                    nbt.m_128359_("owner", player.m_6302_());
                    nbt.m_128379_("1", true);
                }

                newStack.m_41751_(nbt);

                // For BOX the capability load runs first and the miracle box load second, both on
                // the stack that already has its tag.
                if (msg.mode == YoyoMode.STORAGE || msg.mode == YoyoMode.BOX) {
                    YoyoUtils.loadFromCapability(player, newStack);
                    if (msg.mode == YoyoMode.BOX) BnmsrUtils.loadMiracleBox(player, newStack);
                }

                player.m_21008_(BnmsrUtils.getWeaponHand(player), newStack);
            }
        });
        context.setPacketHandled(true);
    }
}
