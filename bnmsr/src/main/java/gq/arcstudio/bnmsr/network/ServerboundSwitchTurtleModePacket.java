/*
 * Switches the turtle item in the weapon hand to the item for a requested TurtleMode, keeping the
 * skin number read from the held stack. handle runs on the server thread through enqueueWork. It
 * saves miracle box contents when either box-type item is held, builds the replacement stack from
 * the held stack's tag data and writes the skin under the target's own key. For BOX it stamps an
 * owner and loads the box contents before setting the hand.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.TurtleMode;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.TurtleUtils;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerboundSwitchTurtleModePacket {
    private final TurtleMode mode;

    public ServerboundSwitchTurtleModePacket(TurtleMode mode) {
        this.mode = mode;
    }

    public static void encode(ServerboundSwitchTurtleModePacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.mode);
    }

    public static ServerboundSwitchTurtleModePacket decode(FriendlyByteBuf buf) {
        return new ServerboundSwitchTurtleModePacket(buf.m_130066_(TurtleMode.class));
    }

    public static void handle(ServerboundSwitchTurtleModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack heldItem = player.m_21120_(BnmsrUtils.getWeaponHand(player));
            if (heldItem.m_41619_()) return;

            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(heldItem.m_41720_());
            // Two item ids count as boxes here, where the snake and staff handlers each check one.
            if (itemId != null && (itemId.m_135815_().equals("turtle_shield_box_acces") || itemId.m_135815_().equals("turtle_shield_acces"))) {
                BnmsrUtils.saveMiracleBox(player, heldItem);
            }

            // The skin number is written back unchanged, without the +1 the staff handler adds.
            int skin = TurtleUtils.getVariant(heldItem);
            Item targetItem = TurtleUtils.getVariantItem(msg.mode, skin);

            // A null target leaves the hand unchanged, as does a target with no registry key.
            if (targetItem != null) {
                ResourceLocation targetId = ForgeRegistries.ITEMS.getKey(targetItem);
                if (targetId == null) return;
                String itemName = targetId.m_135815_();
                ItemStack newStack = new ItemStack(targetItem);
                CompoundTag nbt = heldItem.m_41782_() ? heldItem.m_41783_().m_6426_() : new CompoundTag();

                // Each of the three targets has its own skin key; for example, skin 2 switched to
                // turtle_phone writes 2 under turtle_phone_phone_skin.
                if (itemName.equals("turtle_phone")) {
                    nbt.m_128405_("turtle_phone_phone_skin", skin);
                } else if (itemName.equals("turtle_shield_box_acces")) {
                    nbt.m_128405_("turtle_shield_box_acces_skin", skin);
                } else if (itemName.equals("turtle_shield_acces")) {
                    nbt.m_128405_("turtle_shield_acces_skin", skin);
                }

                nbt.m_128379_("bnmsr_fixed_anim", true);

                // Only BOX stacks get owner and flag "1"; the miracle box load below is gated on
                // the same mode.
                if (msg.mode == TurtleMode.BOX) {
                    nbt.m_128359_("owner", player.m_6302_());
                    nbt.m_128379_("1", true);
                }

                newStack.m_41751_(nbt);

                if (msg.mode == TurtleMode.BOX) {
                    BnmsrUtils.loadMiracleBox(player, newStack);
                }

                player.m_21008_(BnmsrUtils.getWeaponHand(player), newStack);
            }
        });
        context.setPacketHandled(true);
    }
}
