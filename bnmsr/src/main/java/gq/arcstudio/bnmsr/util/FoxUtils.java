/*
 * Maps fox items from two item namespaces to a variant name and a skin number, and maps a variant
 * and a FoxMode back to an icon stack. getVariant reads the variant from a flute's registry path,
 * or from a skin number stored in a phone's or box's tag. getIconStack writes that number into the
 * tag again, so its stack gives back the same pair for numbers 1 to 5. Variant names key
 * FOX_VARIANTS, whose arrays list the flute, phone and box item paths in that order.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.FoxMode;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.item.ItemStack;

public class FoxUtils {
    /**
     * getVariantItem indexes each array by FoxMode ordinal, so the order of the FoxMode constants
     * must match flute, phone, box.
     */
    public static final Map<String, String[]> FOX_VARIANTS = new HashMap<>();

    static {
        FOX_VARIANTS.put("rena_rouge", new String[] { "flute_rena_rouge", "fox_phone", "flute_box_accs" });
        FOX_VARIANTS.put("furtive", new String[] { "flute_rena_furtive", "fox_phone", "flute_box_accs" });
        FOX_VARIANTS.put("evil", new String[] { "flute_evil_rena", "fox_phone", "flute_box_accs" });
        FOX_VARIANTS.put("6s", new String[] { "flute_rena_6_s", "fox_phone", "flute_box_accs" });
        FOX_VARIANTS.put("fan", new String[] { "flute_fan", "fox_phone", "flute_box_accs" });
    }

    public static class VariantInfo {
        public final String variant;
        public final int variantIndex;

        public VariantInfo(String variant, int variantIndex) {
            this.variant = variant;
            this.variantIndex = variantIndex;
        }
    }

    public static VariantInfo getVariant(ItemStack stack) {
        net.minecraft.resources.ResourceLocation itemId = net.minecraftforge.registries.ForgeRegistries.ITEMS
                .getKey(stack.m_41720_());
        // Items outside the two namespaces, and items with a null key, skip every check and get
        // rena_rouge with number 1.
        if (itemId != null && (itemId.m_135827_().equals("nastyas_miracle_stones_mod") ||
                itemId.m_135827_().equals("unified_stones_nastias_extension"))) {
            String path = itemId.m_135815_();
            String variant = "rena_rouge";
            int variantIndex = 1;
            if (path.equals("flute_rena_furtive")) {
                variant = "furtive";
                variantIndex = 2;
            } else if (path.equals("flute_evil_rena")) {
                variant = "evil";
                variantIndex = 3;
            } else if (path.equals("flute_rena_6_s")) {
                variant = "6s";
                variantIndex = 4;
            } else if (path.equals("flute_fan")) {
                variant = "fan";
                variantIndex = 5;
            } else if (path.equals("flute_rena_rouge")) {
                variant = "rena_rouge";
                variantIndex = 1;
            } else {
                // Phone and box items carry the variant as a skin index in NBT
                net.minecraft.nbt.CompoundTag tag = stack.m_41783_();
                // A stack with no tag keeps rena_rouge and 1, and a tag holding neither skin key
                // also leaves the number at 1. When both keys are present, the phone key wins.
                if (tag != null) {
                    if (tag.m_128441_("fox_phone_skin")) {
                        variantIndex = tag.m_128451_("fox_phone_skin");
                    } else if (tag.m_128441_("flute_box_accs_skin")) {
                        variantIndex = tag.m_128451_("flute_box_accs_skin");
                    }

                    // An unknown number keeps its value but is named rena_rouge, so skin 9 gives
                    // the pair rena_rouge, 9.
                    switch (variantIndex) {
                        case 2 -> variant = "furtive";
                        case 3 -> variant = "evil";
                        case 4 -> variant = "6s";
                        case 5 -> variant = "fan";
                        default -> variant = "rena_rouge";
                    }
                }
            }
            return new VariantInfo(variant, variantIndex);
        }
        return new VariantInfo("rena_rouge", 1);
    }

    public static net.minecraft.world.item.Item getVariantItem(FoxMode mode, String variant) {
        String[] items = FOX_VARIANTS.get(variant);
        if (items == null)
            items = FOX_VARIANTS.get("rena_rouge");
        // An unknown variant name falls back to the rena_rouge array. The item is always looked up
        // in the nastyas_miracle_stones_mod namespace, even for variants read from the extension
        // namespace.
        String itemId = items[mode.ordinal()];
        return net.minecraftforge.registries.ForgeRegistries.ITEMS
                .getValue(new net.minecraft.resources.ResourceLocation("nastyas_miracle_stones_mod", itemId));
    }

    public static ItemStack getIconStack(FoxMode mode, String variant, int variantIndex) {
        net.minecraft.world.item.Item item = getVariantItem(mode, variant);
        if (item == null)
            return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        String id = net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(item).m_135815_();
        net.minecraft.nbt.CompoundTag tag = new net.minecraft.nbt.CompoundTag();
        // Example: mode ordinal 1 with evil and 3 gives a fox_phone whose fox_phone_skin is 3.
        // Flutes get an empty tag.
        if (id.equals("fox_phone")) {
            tag.m_128405_("fox_phone_skin", variantIndex);
        } else if (id.equals("flute_box_accs")) {
            tag.m_128405_("flute_box_accs_skin", variantIndex);
        }
        stack.m_41751_(tag);
        return stack;
    }
}
