/*
 * Carries a SnakeMode from client to server and, on the server thread, swaps the item in the
 * player's weapon hand for the item that matches that mode and the held item's skin. encode and
 * decode move only the mode, so they must stay in step. handle first saves miracle box contents
 * when the held item is the box. It then builds a replacement stack from the held stack's tag data
 * and writes the skin under the key the target item uses. For BOX it loads the box contents back
 * before putting the stack in the hand.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.SnakeMode;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.SnakeUtils;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerboundSwitchSnakeModePacket {
    private final SnakeMode mode;

    public ServerboundSwitchSnakeModePacket(SnakeMode mode) {
        this.mode = mode;
    }

    public static void encode(ServerboundSwitchSnakeModePacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.mode);
    }

    public static ServerboundSwitchSnakeModePacket decode(FriendlyByteBuf buf) {
        return new ServerboundSwitchSnakeModePacket(buf.m_130066_(SnakeMode.class));
    }

    public static void handle(ServerboundSwitchSnakeModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        // The item changes run inside enqueueWork so they happen on the main server thread;
        // setPacketHandled below is called once the work is queued, not after it finishes.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack heldItem = player.m_21120_(BnmsrUtils.getWeaponHand(player));
            if (heldItem.m_41619_()) return;

            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(heldItem.m_41720_());
            // This save must run before the hand is overwritten at the end, because after that the
            // box stack is no longer held.
            if (itemId != null && itemId.m_135815_().equals("snake_box_access")) {
                BnmsrUtils.saveMiracleBox(player, heldItem);
            }

            int skin = SnakeUtils.getVariant(heldItem, player);
            Item targetItem = SnakeUtils.getVariantItem(msg.mode, skin);

            // A null target means this mode has no item for the skin, and the hand is left as it
            // was.
            if (targetItem != null) {
                ResourceLocation targetId = ForgeRegistries.ITEMS.getKey(targetItem);
                if (targetId == null) return;
                String itemName = targetId.m_135815_();
                ItemStack newStack = new ItemStack(targetItem);
                CompoundTag nbt = heldItem.m_41782_() ? heldItem.m_41783_().m_6426_() : new CompoundTag();

                // Only these two targets get a skin key of their own; for example, switching skin
                // 3 to snake_phone writes 3 under snake_phone_skin, while other targets only keep
                // the held stack's existing tag data.
                if (itemName.equals("snake_phone")) {
                    nbt.m_128405_("snake_phone_skin", skin);
                } else if (itemName.equals("snake_box_access")) {
                    nbt.m_128405_("snake_box_access_skin", skin);
                }

                nbt.m_128379_("bnmsr_fixed_anim", true);

                // BOX stacks are stamped with owner from the player and flag "1" set to true.
                if (msg.mode == SnakeMode.BOX) {
                    nbt.m_128359_("owner", player.m_6302_());
                    nbt.m_128379_("1", true);
                }

                newStack.m_41751_(nbt);

                // The miracle box load runs after the tag is attached, so it acts on the stack's
                // final tag.
                if (msg.mode == SnakeMode.BOX) {
                    BnmsrUtils.loadMiracleBox(player, newStack);
                }

                player.m_21008_(BnmsrUtils.getWeaponHand(player), newStack);
            }
        });
        context.setPacketHandled(true);
    }
}
