/*
 * Maps a yoyo item stack to one of six skin variants, finds the matching item for a given mode and
 * variant, and copies the storage yoyo's contents to and from per-player data. getVariant reads a
 * variant from the item's registry path, or from an NBT skin key on shared items. getIconStack
 * writes that same key back, so an icon built for a skin reads back as that skin. saveToCapability
 * and loadFromCapability act only on the yoyo_storage item and move its sixteen slots to or from
 * the player's capability fields.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.YoyoMode;

import java.util.HashMap;
import java.util.Map;

import net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandlerModifiable;
import net.minecraftforge.registries.ForgeRegistries;

public class YoyoUtils {
    /**
     * Immutable pair returned by getVariant. The variant name is a key of YOYO_VARIANTS, and the
     * index is the 0–5 position used for skins.
     */
    public static class VariantInfo {
        public final String variant;
        public final int variantIndex;

        public VariantInfo(String variant, int variantIndex) {
            this.variant = variant;
            this.variantIndex = variantIndex;
        }
    }

    /**
     * Keys are the variant names that getVariant returns. Each array is indexed by YoyoMode
     * ordinal. Positions 3 to 5 hold the same shared items in every variant, and shadibug reuses
     * the classic shield and purify items. The map is public and mutable, so entries added
     * elsewhere also become valid variants.
     */
    public static final Map<String, String[]> YOYO_VARIANTS = new HashMap<>();

    static {
        YOYO_VARIANTS.put("classic", new String[]{"yoyo_classic", "yoyo_shield_classic", "yoyo_akuma_purify", "yoyo_storage", "yoyo_phone", "yo_yo_box_acces"});
        YOYO_VARIANTS.put("movie", new String[]{"yo_yo_movie", "yoyo_shield_movie", "yoyo_akuma_purify_movie", "yoyo_storage", "yoyo_phone", "yo_yo_box_acces"});
        YOYO_VARIANTS.put("anti", new String[]{"yoyo_anti", "yoyo_shield_anti", "yoyo_akuma_purify_anti", "yoyo_storage", "yoyo_phone", "yo_yo_box_acces"});
        YOYO_VARIANTS.put("revealed", new String[]{"yo_yo_revealed", "yoyo_shield_revealed", "yo_yo_akuma_purify_revealed", "yoyo_storage", "yoyo_phone", "yo_yo_box_acces"});
        YOYO_VARIANTS.put("chrono", new String[]{"yo_yo_chrono", "yo_yo_shield_chrono", "yo_yo_akuma_purify_chrono", "yoyo_storage", "yoyo_phone", "yo_yo_box_acces"});
        YOYO_VARIANTS.put("shadibug", new String[]{"yoyo_shadibug", "yoyo_shield_classic", "yoyo_akuma_purify", "yoyo_storage", "yoyo_phone", "yo_yo_box_acces"});
    }

    /**
     * Checks the path in order, so the first word that matches wins: "yoyo_akuma_purify_anti"
     * gives anti with index 2. Items from any other namespace, or with no registry key, fall back
     * to classic with index 0.
     */
    public static VariantInfo getVariant(ItemStack stack) {
        ResourceLocation regName = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (regName != null && (regName.m_135827_().equals("nastyas_miracle_stones_mod") || regName.m_135827_().equals("unified_stones_nastias_extension"))) {
            String path = regName.m_135815_();
            String variant = "classic";
            int index = 0;
            if (path.contains("movie")) {
                variant = "movie";
                index = 1;
            } else if (path.contains("anti")) {
                variant = "anti";
                index = 2;
            } else if (path.contains("revealed")) {
                variant = "revealed";
                index = 3;
            } else if (path.contains("chrono")) {
                variant = "chrono";
                index = 4;
            } else if (path.contains("shadibug")) {
                variant = "shadibug";
                index = 5;
            } else {
                // Shared items (storage, phone, box) keep their skin index in NBT
                CompoundTag tag = stack.m_41783_();
                if (tag != null) {
                    // Only the first skin key present is used, checked in the order storage,
                    // phone, box.
                    if (tag.m_128441_("yoyo_storage_skin")) {
                        index = tag.m_128451_("yoyo_storage_skin");
                    } else if (tag.m_128441_("yoyo_phone_phone_skin")) {
                        index = tag.m_128451_("yoyo_phone_phone_skin");
                    } else if (tag.m_128441_("yo_yo_box_acces_skin")) {
                        index = tag.m_128451_("yo_yo_box_acces_skin");
                    }

                    // The variant comes from the stored index, but the index is returned
                    // unchanged. A stored 7 therefore gives variant classic with index 7.
                    switch (index) {
                        case 1: variant = "movie"; break;
                        case 2: variant = "anti"; break;
                        case 3: variant = "revealed"; break;
                        case 4: variant = "chrono"; break;
                        case 5: variant = "shadibug"; break;
                        default: variant = "classic"; break;
                    }
                }
            }
            return new VariantInfo(variant, index);
        }
        return new VariantInfo("classic", 0);
    }

    /**
     * Unknown variant names fall back to the classic array. The mode's ordinal must be below 6,
     * the length of every array, or the lookup throws ArrayIndexOutOfBoundsException. The item is
     * always looked up in nastyas_miracle_stones_mod, even though getVariant also accepts the
     * extension namespace.
     */
    public static Item getVariantItem(YoyoMode mode, String variant) {
        String[] items = YOYO_VARIANTS.get(variant);
        if (items == null) items = YOYO_VARIANTS.get("classic");
        String itemName = items[mode.ordinal()];
        // Returns whatever the registry yields for this name; getIconStack treats a null result as
        // a missing item.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("nastyas_miracle_stones_mod", itemName));
    }

    /**
     * Builds a display stack for a mode and skin. For example, (mode with ordinal 3, "chrono", 4)
     * gives yoyo_storage tagged yoyo_storage_skin=4, which getVariant reads back as chrono with
     * index 4.
     */
    public static ItemStack getIconStack(YoyoMode mode, String variant, int skin) {
        Item variantItem = getVariantItem(mode, variant);
        // Returns the empty stack rather than building one around a missing item.
        if (variantItem == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(variantItem);
        String itemName = ForgeRegistries.ITEMS.getKey(variantItem).m_135815_();
        CompoundTag tag = new CompoundTag();
        
        // Only the three shared items carry a skin key, because their registry path does not name
        // a variant. The key names must match the ones getVariant reads.
        if (itemName.equals("yoyo_storage")) {
            tag.m_128405_("yoyo_storage_skin", skin);
        } else if (itemName.equals("yoyo_phone")) {
            tag.m_128405_("yoyo_phone_phone_skin", skin);
        } else if (itemName.equals("yo_yo_box_acces")) {
            tag.m_128405_("yo_yo_box_acces_skin", skin);
        }

        // Every icon gets this flag, and the new tag replaces any tag the fresh stack had.
        tag.m_128379_("bnmsr_fixed_anim", true);
        stack.m_41751_(tag);
        return stack;
    }

    /**
     * Works only on yoyo_storage from the base mod's namespace, and does nothing for empty or
     * other stacks. Each fails quietly if the item handler or player capability is absent.
     */
    public static void saveToCapability(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        ResourceLocation regName = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (regName == null || !regName.m_135827_().equals("nastyas_miracle_stones_mod")) return;
        
        if (regName.m_135815_().equals("yoyo_storage")) {
            stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(inventory -> {
                player.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
                    // Each slot is copied so that later changes to the item's inventory do not
                    // alter the saved stack. The count is stored beside it, taken from the copy.
                    // The handler must expose slots 0 through 15.
                    cap.yoyo_slot_item0 = inventory.getStackInSlot(0).m_41777_();
                    cap.yoyo_slot_number0 = cap.yoyo_slot_item0.m_41613_();
                    cap.yoyo_slot_item1 = inventory.getStackInSlot(1).m_41777_();
                    cap.yoyo_slot_number1 = cap.yoyo_slot_item1.m_41613_();
                    cap.yoyo_slot_item2 = inventory.getStackInSlot(2).m_41777_();
                    cap.yoyo_slot_number2 = cap.yoyo_slot_item2.m_41613_();
                    cap.yoyo_slot_item3 = inventory.getStackInSlot(3).m_41777_();
                    cap.yoyo_slot_number3 = cap.yoyo_slot_item3.m_41613_();
                    cap.yoyo_slot_item4 = inventory.getStackInSlot(4).m_41777_();
                    cap.yoyo_slot_number4 = cap.yoyo_slot_item4.m_41613_();
                    cap.yoyo_slot_item5 = inventory.getStackInSlot(5).m_41777_();
                    cap.yoyo_slot_number5 = cap.yoyo_slot_item5.m_41613_();
                    cap.yoyo_slot_item6 = inventory.getStackInSlot(6).m_41777_();
                    cap.yoyo_slot_number6 = cap.yoyo_slot_item6.m_41613_();
                    cap.yoyo_slot_item7 = inventory.getStackInSlot(7).m_41777_();
                    cap.yoyo_slot_number7 = cap.yoyo_slot_item7.m_41613_();
                    cap.yoyo_slot_item8 = inventory.getStackInSlot(8).m_41777_();
                    cap.yoyo_slot_number8 = cap.yoyo_slot_item8.m_41613_();
                    cap.yoyo_slot_item9 = inventory.getStackInSlot(9).m_41777_();
                    cap.yoyo_slot_number9 = cap.yoyo_slot_item9.m_41613_();
                    cap.yoyo_slot_item10 = inventory.getStackInSlot(10).m_41777_();
                    cap.yoyo_slot_number10 = cap.yoyo_slot_item10.m_41613_();
                    cap.yoyo_slot_item11 = inventory.getStackInSlot(11).m_41777_();
                    cap.yoyo_slot_number11 = cap.yoyo_slot_item11.m_41613_();
                    cap.yoyo_slot_item12 = inventory.getStackInSlot(12).m_41777_();
                    cap.yoyo_slot_number12 = cap.yoyo_slot_item12.m_41613_();
                    cap.yoyo_slot_item13 = inventory.getStackInSlot(13).m_41777_();
                    cap.yoyo_slot_number13 = cap.yoyo_slot_item13.m_41613_();
                    cap.yoyo_slot_item14 = inventory.getStackInSlot(14).m_41777_();
                    cap.yoyo_slot_number14 = cap.yoyo_slot_item14.m_41613_();
                    cap.yoyo_slot_item15 = inventory.getStackInSlot(15).m_41777_();
                    cap.yoyo_slot_number15 = cap.yoyo_slot_item15.m_41613_();
                    // Runs once after all sixteen slots are written, so the synced data is
                    // complete.
                    cap.syncPlayerVariables(player);
                });
            });
        }
    }

    /**
     * Reverses saveToCapability for the same yoyo_storage item. It changes nothing when the
     * handler cannot be modified or the player has no capability, and it does not sync afterwards.
     */
    public static void loadFromCapability(Player player, ItemStack stack) {
        if (stack.m_41619_()) return;
        ResourceLocation regName = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (regName == null || !regName.m_135827_().equals("nastyas_miracle_stones_mod")) return;

        if (regName.m_135815_().equals("yoyo_storage")) {
            stack.getCapability(ForgeCapabilities.ITEM_HANDLER, null).ifPresent(inventory -> {
                if (inventory instanceof IItemHandlerModifiable modifiable) {
                    player.getCapability(NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(cap -> {
                        // Each slot gets a fresh copy of the saved stack, then its count is set
                        // from the separately stored number. The stored number is cast to int, so
                        // it sets the final count even if it differs from the saved stack's own
                        // count.
                        modifiable.setStackInSlot(0, cap.yoyo_slot_item0.m_41777_());
                        modifiable.getStackInSlot(0).m_41764_((int) cap.yoyo_slot_number0);
                        modifiable.setStackInSlot(1, cap.yoyo_slot_item1.m_41777_());
                        modifiable.getStackInSlot(1).m_41764_((int) cap.yoyo_slot_number1);
                        modifiable.setStackInSlot(2, cap.yoyo_slot_item2.m_41777_());
                        modifiable.getStackInSlot(2).m_41764_((int) cap.yoyo_slot_number2);
                        modifiable.setStackInSlot(3, cap.yoyo_slot_item3.m_41777_());
                        modifiable.getStackInSlot(3).m_41764_((int) cap.yoyo_slot_number3);
                        modifiable.setStackInSlot(4, cap.yoyo_slot_item4.m_41777_());
                        modifiable.getStackInSlot(4).m_41764_((int) cap.yoyo_slot_number4);
                        modifiable.setStackInSlot(5, cap.yoyo_slot_item5.m_41777_());
                        modifiable.getStackInSlot(5).m_41764_((int) cap.yoyo_slot_number5);
                        modifiable.setStackInSlot(6, cap.yoyo_slot_item6.m_41777_());
                        modifiable.getStackInSlot(6).m_41764_((int) cap.yoyo_slot_number6);
                        modifiable.setStackInSlot(7, cap.yoyo_slot_item7.m_41777_());
                        modifiable.getStackInSlot(7).m_41764_((int) cap.yoyo_slot_number7);
                        modifiable.setStackInSlot(8, cap.yoyo_slot_item8.m_41777_());
                        modifiable.getStackInSlot(8).m_41764_((int) cap.yoyo_slot_number8);
                        modifiable.setStackInSlot(9, cap.yoyo_slot_item9.m_41777_());
                        modifiable.getStackInSlot(9).m_41764_((int) cap.yoyo_slot_number9);
                        modifiable.setStackInSlot(10, cap.yoyo_slot_item10.m_41777_());
                        modifiable.getStackInSlot(10).m_41764_((int) cap.yoyo_slot_number10);
                        modifiable.setStackInSlot(11, cap.yoyo_slot_item11.m_41777_());
                        modifiable.getStackInSlot(11).m_41764_((int) cap.yoyo_slot_number11);
                        modifiable.setStackInSlot(12, cap.yoyo_slot_item12.m_41777_());
                        modifiable.getStackInSlot(12).m_41764_((int) cap.yoyo_slot_number12);
                        modifiable.setStackInSlot(13, cap.yoyo_slot_item13.m_41777_());
                        modifiable.getStackInSlot(13).m_41764_((int) cap.yoyo_slot_number13);
                        modifiable.setStackInSlot(14, cap.yoyo_slot_item14.m_41777_());
                        modifiable.getStackInSlot(14).m_41764_((int) cap.yoyo_slot_number14);
                        // Slot 15 is the last one restored, matching the sixteen slots that
                        // saveToCapability writes.
                        modifiable.setStackInSlot(15, cap.yoyo_slot_item15.m_41777_());
                        modifiable.getStackInSlot(15).m_41764_((int) cap.yoyo_slot_number15);
                    });
                }
            });
        }
    }
}
