/*
 * Replaces the item in the player's weapon hand with the bee item for the requested BeeMode,
 * carrying over the skin variant and the old item's tag. If the old item is the box, its contents
 * are saved first. Then a target item is chosen from mode and skin, and a new tag is built with
 * skin, animation and, for BOX, owner keys. For BOX the contents are loaded into the new stack,
 * which then goes into the same hand. An unknown target or an empty hand leaves the player's items
 * unchanged.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.BeeMode;
import gq.arcstudio.bnmsr.util.BeeUtils;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerboundSwitchBeeModePacket {
    private final BeeMode mode;

    public ServerboundSwitchBeeModePacket(BeeMode mode) {
        this.mode = mode;
    }

    /**
     * The mode enum is the whole payload, and decode must read it back as the same BeeMode class.
     */
    public static void encode(ServerboundSwitchBeeModePacket msg, FriendlyByteBuf buffer) {
        buffer.m_130068_(msg.mode);
    }

    public static ServerboundSwitchBeeModePacket decode(FriendlyByteBuf buffer) {
        return new ServerboundSwitchBeeModePacket(buffer.m_130066_(BeeMode.class));
    }

    public static void handle(ServerboundSwitchBeeModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // The weapon hand is looked up again just before the stack is placed, and both lookups
            // must name the same hand.
            ItemStack current = player.m_21120_(BnmsrUtils.getWeaponHand(player));
            if (current.m_41619_()) return;

            // Saving happens before the stack is replaced, so the box contents are stored while
            // the old stack still holds them.
            ResourceLocation originId = ForgeRegistries.ITEMS.getKey(current.m_41720_());
            if (originId != null && originId.m_135815_().equals("bee_spinning_top_box_access")) {
                BnmsrUtils.saveMiracleBox(player, current);
            }

            // The skin read from the current stack picks the target item and is also written back
            // under the target's skin key.
            int skin = BeeUtils.getVariant(current);

            Item targetItem = BeeUtils.getVariantItem(msg.mode, skin);
            if (targetItem == null) return;
            ResourceLocation targetId = ForgeRegistries.ITEMS.getKey(targetItem);
            if (targetId == null) return;
            String itemId = targetId.m_135815_();

            ItemStack newStack = new ItemStack(targetItem);
            // If the current stack has no tag according to m_41782_, the new stack starts from an
            // empty CompoundTag.
            CompoundTag tag = current.m_41782_() ? current.m_41783_().m_6426_() : new CompoundTag();

            // A skin key is written only for these two target ids. Any other target keeps whatever
            // skin keys came over in the copied tag.
            if (itemId.equals("bee_phone")) {
                tag.m_128405_("bee_phone_phone_skin", skin);
            } else if (itemId.equals("bee_spinning_top_box_access")) {
                tag.m_128405_("bee_spinning_top_box_access_skin", skin);
            }

            tag.m_128379_("bnmsr_fixed_anim", true);

            // Owner and "1" are put on the tag before it is attached, so loadMiracleBox later sees
            // a stack that already carries them.
            if (msg.mode == BeeMode.BOX) {
                tag.m_128359_("owner", player.m_6302_());
                tag.m_128379_("1", true);
            }

            newStack.m_41751_(tag);
            if (msg.mode == BeeMode.BOX) {
                BnmsrUtils.loadMiracleBox(player, newStack);
            }
            player.m_21008_(BnmsrUtils.getWeaponHand(player), newStack);
        });
        context.setPacketHandled(true);
    }
}
