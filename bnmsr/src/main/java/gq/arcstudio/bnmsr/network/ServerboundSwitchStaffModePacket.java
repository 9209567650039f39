/*
 * Switches the staff in the weapon hand to the item for a requested StaffMode, keeping the held
 * item's variant and setting the animation and staff names that mode uses. handle queues the work
 * on the server thread, saves miracle box contents if the held item is the box, reads the variant
 * and passes control to applyStaffMode. applyStaffMode picks the target item and maps the mode to
 * a gecko animation name and a staff name. It pushes the staff name into another mod's player
 * variables where it can, then builds the replacement stack from the held stack's tag data and
 * places it in the hand.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.StaffMode;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.StaffUtils;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class ServerboundSwitchStaffModePacket {
    private final StaffMode mode;

    public ServerboundSwitchStaffModePacket(StaffMode mode) {
        this.mode = mode;
    }

    public static void encode(ServerboundSwitchStaffModePacket msg, FriendlyByteBuf buf) {
        buf.m_130068_(msg.mode);
    }

    public static ServerboundSwitchStaffModePacket decode(FriendlyByteBuf buf) {
        return new ServerboundSwitchStaffModePacket(buf.m_130066_(StaffMode.class));
    }

    public static void handle(ServerboundSwitchStaffModePacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            ItemStack heldItem = player.m_21120_(BnmsrUtils.getWeaponHand(player));
            if (heldItem.m_41619_()) return;

            ResourceLocation itemId = ForgeRegistries.ITEMS.getKey(heldItem.m_41720_());
            // The box contents are saved before applyStaffMode replaces the held stack, so they
            // are taken from the stack still in the hand.
            if (itemId != null && itemId.m_135815_().equals("cat_staff_box_acces")) {
                BnmsrUtils.saveMiracleBox(player, heldItem);
            }

            StaffUtils.VariantInfo info = StaffUtils.getVariant(heldItem);
            applyStaffMode(player, msg.mode, info, heldItem);
        });
        context.setPacketHandled(true);
    }

    /**
     * Returns without touching the player variables or the hand when the mode has no item for the
     * variant or that item has no registry key.
     */
    private static void applyStaffMode(ServerPlayer player, StaffMode newMode, StaffUtils.VariantInfo info, ItemStack oldStack) {
        Item targetItem = StaffUtils.getVariantItem(newMode, info.variant);
        if (targetItem == null) return;

        ResourceLocation targetId = ForgeRegistries.ITEMS.getKey(targetItem);
        if (targetId == null) return;
        String itemName = targetId.m_135815_();

        String gecko;
        String staffName;

        // Each mode maps to a pair that is written both to the other mod's staff variable and to
        // the new stack's tag; modes not listed, such as PHONE and BOX, fall back to the CLASSIC
        // pair empty/small.
        if (newMode == StaffMode.CLASSIC) { gecko = "empty"; staffName = "small"; }
        else if (newMode == StaffMode.EXTENDED) { gecko = "activate_idle"; staffName = "long_up"; }
        else if (newMode == StaffMode.POLE) { gecko = "actovate_idle_down"; staffName = "long_down"; }
        else if (newMode == StaffMode.UMBRELLA) { gecko = "umbrella_idle"; staffName = "umb"; }
        else { gecko = "empty"; staffName = "small"; }

        // The player variables belong to an optional mod, so they are reached by reflection
        try {
            // If the class, the field or the capability lookup throws, for example when that mod
            // is absent, control drops to the catch below.
            Class<?> varCls = Class.forName("net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables");
            Object capInstance = varCls.getField("PLAYER_VARIABLES_CAPABILITY").get(null);

            // ifPresent means a player without this capability is skipped quietly, and the stack
            // switch still goes ahead.
            player.getCapability((Capability) capInstance, null).ifPresent(vars -> {
                try {
                    // Errors while setting staff or calling syncPlayerVariables are ignored, and
                    // the item switch below still runs.
                    vars.getClass().getField("staff").set(vars, staffName);
                    vars.getClass().getMethod("syncPlayerVariables", Entity.class).invoke(vars, player);
                } catch (Exception ignored) {}
            });
        } catch (Exception e) {
            // The fallback writes staff into the ForgeCaps entry of the tag returned by
            // serializeNBT, and only when that tag already holds the capability key.
            CompoundTag playerNBT = player.serializeNBT();
            CompoundTag forgeCaps = playerNBT.m_128469_("ForgeCaps");
            String capKey = "nastyas_miracle_stones_mod:player_variables";
            if (forgeCaps.m_128441_(capKey)) {
                forgeCaps.m_128469_(capKey).m_128359_("staff", staffName);
            }
        }

        ItemStack newStack = new ItemStack(targetItem);
        CompoundTag nbt = oldStack.m_41782_() ? oldStack.m_41783_().m_6426_() : new CompoundTag();

        // Skins are stored one above variantIndex: index 0 becomes skin 1 under the phone or box
        // key.
        if (itemName.equals("cat_phone")) {
            nbt.m_128405_("cat_phone_skin", info.variantIndex + 1);
        } else if (itemName.equals("cat_staff_box_acces")) {
            nbt.m_128405_("cat_staff_box_acces_skin", info.variantIndex + 1);
        } else if (!StaffUtils.getVariant(new ItemStack(targetItem)).variant.equals(info.variant)) {
            // An item two variants share (the anti shield is the grey one) keeps the variant in the tag.
            nbt.m_128405_("cat_phone_skin", info.variantIndex + 1);
        }

        // The animation name goes under both geckoAnim and gecko_anim, and the staff name is
        // repeated in the stack's own tag.
        nbt.m_128359_("geckoAnim", gecko);
        nbt.m_128359_("gecko_anim", gecko);
        nbt.m_128359_("staff", staffName);
        nbt.m_128379_("bnmsr_fixed_anim", true);

        // PHONE and BOX stacks are both stamped with owner and flag "1", but only BOX loads
        // miracle box contents below.
        if (newMode == StaffMode.PHONE || newMode == StaffMode.BOX) {
            nbt.m_128359_("owner", player.m_6302_());
            nbt.m_128379_("1", true);
        }

        newStack.m_41751_(nbt);

        if (newMode == StaffMode.BOX) {
            BnmsrUtils.loadMiracleBox(player, newStack);
        }

        player.m_21008_(BnmsrUtils.getWeaponHand(player), newStack);
    }
}
