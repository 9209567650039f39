/*
 * Maps peacock items to a variant name and a zero-based skin number, and maps a variant and a
 * PeacockMode back to an icon stack. getVariant derives the pair from a fan's path or from a skin
 * number in a phone's or box's tag. getIconStack writes that number back, so the two round-trip
 * for variant1 to variant5, which are numbered 0 to 4.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.PeacockMode;

import java.util.HashMap;
import java.util.Map;

public class PeacockUtils {
    /**
     * getVariantItem indexes each array by PeacockMode ordinal in the order open fan, closed fan,
     * phone, box, so the mode constants must keep that order.
     */
    public static final Map<String, String[]> PEACOCK_VARIANTS = new HashMap<>();

    static {
        PEACOCK_VARIANTS.put("variant1",
                new String[] { "peacock_fan_1", "peacock_fan_1_closed", "peacock_phone", "peacock_box_acces" });
        PEACOCK_VARIANTS.put("variant2",
                new String[] { "peacock_fan_2", "peacock_fan_2_closed", "peacock_phone", "peacock_box_acces" });
        PEACOCK_VARIANTS.put("variant3",
                new String[] { "peacock_fan_3", "peacock_fan_3_closed", "peacock_phone", "peacock_box_acces" });
        PEACOCK_VARIANTS.put("variant4",
                new String[] { "peacock_fan_4", "peacock_fan_4_closed", "peacock_phone", "peacock_box_acces" });
        PEACOCK_VARIANTS.put("variant5",
                new String[] { "peacock_fan_5", "peacock_fan_5_closed", "peacock_phone", "peacock_box_acces" });
    }

    public static class VariantInfo {
        public final String variant;
        public final int variantIndex;

        public VariantInfo(String variant, int variantIndex) {
            this.variant = variant;
            this.variantIndex = variantIndex;
        }
    }

    public static VariantInfo getVariant(net.minecraft.world.item.ItemStack stack) {
        net.minecraft.resources.ResourceLocation itemId = net.minecraftforge.registries.ForgeRegistries.ITEMS
                .getKey(stack.m_41720_());
        if (itemId != null && (itemId.m_135827_().equals("nastyas_miracle_stones_mod") ||
                itemId.m_135827_().equals("unified_stones_nastias_extension"))) {
            String path = itemId.m_135815_();
            String variant = "variant1";
            int variantIndex = 0;
            // Matching uses contains, so both peacock_fan_2 and peacock_fan_2_closed pick
            // variant2. Fan 1 paths fail every test here and reach the tag branch below, where
            // they end up as variant1 with 0 unless their tag holds a skin key.
            if (path.contains("fan_2")) {
                variant = "variant2";
                variantIndex = 1;
            } else if (path.contains("fan_3")) {
                variant = "variant3";
                variantIndex = 2;
            } else if (path.contains("fan_4")) {
                variant = "variant4";
                variantIndex = 3;
            } else if (path.contains("fan_5")) {
                variant = "variant5";
                variantIndex = 4;
            } else {
                // Phone and box items carry the variant as a skin index in NBT
                net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
                if (tag != null) {
                    if (tag.m_128441_("peacock_phone_skin")) {
                        variantIndex = tag.m_128451_("peacock_phone_skin");
                    } else if (tag.m_128441_("peacock_box_acces_skin")) {
                        variantIndex = tag.m_128451_("peacock_box_acces_skin");
                    }

                    // Number 0, or any number outside 1 to 4, is named variant1 but keeps the
                    // stored number, so skin 7 gives variant1, 7.
                    switch (variantIndex) {
                        case 1 -> variant = "variant2";
                        case 2 -> variant = "variant3";
                        case 3 -> variant = "variant4";
                        case 4 -> variant = "variant5";
                        default -> variant = "variant1";
                    }
                }
            }
            return new VariantInfo(variant, variantIndex);
        }
        return new VariantInfo("variant1", 0);
    }

    public static net.minecraft.world.item.Item getVariantItem(PeacockMode mode, String variant) {
        String[] items = PEACOCK_VARIANTS.get(variant);
        if (items == null)
            items = PEACOCK_VARIANTS.get("variant1");
        // An unknown variant name uses the variant1 array, and the lookup is always in the
        // nastyas_miracle_stones_mod namespace.
        String itemId = items[mode.ordinal()];
        return net.minecraftforge.registries.ForgeRegistries.ITEMS
                .getValue(new net.minecraft.resources.ResourceLocation("nastyas_miracle_stones_mod", itemId));
    }

    public static net.minecraft.world.item.ItemStack getIconStack(PeacockMode mode, String variant, int variantIndex) {
        net.minecraft.world.item.Item item = getVariantItem(mode, variant);
        if (item == null)
            return net.minecraft.world.item.ItemStack.f_41583_;
        net.minecraft.world.item.ItemStack stack = new net.minecraft.world.item.ItemStack(item);
        String id = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(item).m_135815_();
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();

        if (id.equals("peacock_phone")) {
            // Number 0 writes no skin key, and getVariant reads a phone or box without the key as
            // variant1 with 0, so variant1 still round-trips. Example: box mode with variant4 and
            // 3 gives peacock_box_acces with peacock_box_acces_skin 3, which reads back as
            // variant4.
            if (variantIndex > 0) {
                tag.m_128405_("peacock_phone_skin", variantIndex);
            }
        } else if (id.equals("peacock_box_acces")) {
            if (variantIndex > 0) {
                tag.m_128405_("peacock_box_acces_skin", variantIndex);
            }
        }

        // Fans, and phones or boxes at number 0, still get an empty tag.
        stack.m_41751_(tag);
        return stack;
    }
}
