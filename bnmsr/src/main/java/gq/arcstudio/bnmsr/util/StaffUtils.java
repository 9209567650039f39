/*
 * Resolves cat staff items to a colour variant and builds display stacks for a StaffMode.
 * getVariant reads the colour from substrings of the registry path or from a 1-based skin tag and
 * returns a VariantInfo. getVariantItem and getIconStack turn that VariantInfo back into an item
 * and a stack. The icon stack's tag gets skin, animation names and an ID, and getAnimationForStack
 * reads those animation tags back, falling back to a client-only hook and then to a default.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.StaffMode;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.registries.ForgeRegistries;

public class StaffUtils {
    /**
     * Keys are variant names, and each array is indexed by StaffMode ordinal; a row has eight
     * entries, so an ordinal of 8 or more throws.
     */
    public static final Map<String, String[]> STAFF_VARIANTS = new HashMap<>();

    static {
        // grey (0)
        STAFF_VARIANTS.put("grey", new String[]{"cat_staff_grey", "cat_nunchaki_gray", "cat_staff_grey", "cat_staff_grey", "cat_staff_grey", "cat_staff_shield_gray", "cat_phone", "cat_staff_box_acces"});
        // black (1)
        STAFF_VARIANTS.put("black", new String[]{"cat_staff_black", "cat_nunchaki_black", "cat_staff_black", "cat_staff_black", "cat_staff_black", "cat_staff_shield_black", "cat_phone", "cat_staff_box_acces"});
        // purple (2)
        STAFF_VARIANTS.put("purple", new String[]{"cat_staff_purple", "cat_nunchaki_purple", "cat_staff_purple", "cat_staff_purple", "cat_staff_purple", "cat_staff_shield_purple", "cat_phone", "cat_staff_box_acces"});
        // anti (3)
        STAFF_VARIANTS.put("anti", new String[]{"cat_staff_anti", "cat_nunchaki_anti", "cat_staff_anti", "cat_staff_anti", "cat_staff_anti", "cat_staff_shield_gray", "cat_phone", "cat_staff_box_acces"});
    }

    /**
     * Pairs a variant name with its 0-based index. Skin tags on phone and box items are 1-based,
     * so index + 1 is written and skin 2 is read as index 1.
     */
    public static class VariantInfo {
        public final String variant; // "grey", "black", etc.
        public final int variantIndex; // 0, 1, ...
        public VariantInfo(String v, int i) { this.variant = v; this.variantIndex = i; }
    }

    public static VariantInfo getVariant(ItemStack stack) {
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (rl != null && (rl.m_135827_().equals("nastyas_miracle_stones_mod") || rl.m_135827_().equals("unified_stones_nastias_extension"))) {
            String path = rl.m_135815_();
            String variant = "grey";
            int variantIndex = 0;

            // Path substrings are tested in the order black, purple, anti, so a path containing
            // more than one picks the first; "cat_nunchaki_purple" gives purple. Paths with none
            // of them, including grey items and the shared phone and box items, fall to the tag
            // check.
            if (path.contains("black")) {
                variant = "black";
                variantIndex = 1;
            } else if (path.contains("purple")) {
                variant = "purple";
                variantIndex = 2;
            } else if (path.contains("anti")) {
                variant = "anti";
                variantIndex = 3;
            } else {
                CompoundTag nbt = stack.m_41783_();
                // Without a tag the result stays grey. A tag with neither skin key leaves skin at
                // 1, which is grey, and the phone key is read before the box key. Any value other
                // than 2, 3 or 4, including 0 or negatives, maps to grey.
                if (nbt != null) {
                    int skin = 1;
                    if (nbt.m_128441_("cat_phone_skin")) skin = nbt.m_128451_("cat_phone_skin");
                    else if (nbt.m_128441_("cat_staff_box_acces_skin")) skin = nbt.m_128451_("cat_staff_box_acces_skin");

                    // Mapping: 1->grey, 2->black, 3->purple, 4->anti
                    switch (skin) {
                        case 2: variant = "black"; variantIndex = 1; break;
                        case 3: variant = "purple"; variantIndex = 2; break;
                        case 4: variant = "anti"; variantIndex = 3; break;
                        default: variant = "grey"; variantIndex = 0; break;
                    }
                }
            }
            return new VariantInfo(variant, variantIndex);
        }
        // Items outside the two accepted namespaces are always treated as grey.
        return new VariantInfo("grey", 0);
    }

    public static Item getVariantItem(StaffMode mode, String variant) {
        String[] ids = STAFF_VARIANTS.get(variant);
        // An unknown or null variant name falls back to the grey row, since HashMap.get(null)
        // returns null here.
        if (ids == null) ids = STAFF_VARIANTS.get("grey");
        String itemId = ids[mode.ordinal()];
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("nastyas_miracle_stones_mod", itemId));
    }

    public static ItemStack getIconStack(StaffMode mode, String variant, int variantIndex) {
        Item item = getVariantItem(mode, variant);
        if (item == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        
        // Skin index for phone and box items
        String path = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        CompoundTag nbt = new CompoundTag();
        
        if (path.equals("cat_phone")) {
            // The skin is written as variantIndex + 1 to match the 1-to-4 mapping in getVariant;
            // purple, index 2, writes 3.
            nbt.m_128405_("cat_phone_skin", variantIndex + 1);
        } else if (path.equals("cat_staff_box_acces")) {
            nbt.m_128405_("cat_staff_box_acces_skin", variantIndex + 1);
        }
        
        // Determine base animation and Gecko animation to display
        String baseAnim = "empty";
        String larpAnim = "small";
        
        // Each mode gets a base animation name and a staff state. Modes not listed keep "empty"
        // and "small". The staff values are the ones that getAnimationForStack maps back to base
        // names.
        if (mode == StaffMode.CLASSIC) {
            baseAnim = "empty";
            larpAnim = "small";
        } else if (mode == StaffMode.EXTENDED) {
            baseAnim = "activate_idle";
            larpAnim = "long_up";
        } else if (mode == StaffMode.POLE) {
            baseAnim = "actovate_idle_down";
            larpAnim = "long_down";
        } else if (mode == StaffMode.UMBRELLA) {
            baseAnim = "umbrella_idle";
            larpAnim = "umb";
        }
        
        // Both spellings are written because getAnimationForStack accepts either key.
        nbt.m_128359_("geckoAnim", baseAnim);
        nbt.m_128359_("gecko_anim", baseAnim);
        nbt.m_128359_("staff", larpAnim);
        // This flag makes getAnimationForStack check gecko_anim before geckoAnim.
        nbt.m_128379_("bnmsr_fixed_anim", true);
        
        // Ensure a unique GeckoLibID
        nbt.m_128356_("GeckoLibID", -1000L - mode.ordinal() - (variantIndex * 10L));
        
        stack.m_41751_(nbt);
        return stack;
    }

    /**
     * The result is resolved in this order: the explicit tags when flagged, then geckoAnim and
     * then gecko_anim, then the mapped staff state, then the client hook, and finally fallback or
     * "empty". Empty-string tags are skipped at every step.
     */
    public static String getAnimationForStack(ItemStack stack, String fallback) {
        if (stack == null || stack.m_41619_()) return fallback != null ? fallback : "empty";
        
        CompoundTag nbt = stack.m_41783_();
        if (nbt != null) {
            // If items are pre-flagged, trust the explicit anim tags
            if (nbt.m_128471_("bnmsr_fixed_anim")) {
                if (nbt.m_128441_("gecko_anim") && !nbt.m_128461_("gecko_anim").isEmpty()) return nbt.m_128461_("gecko_anim");
                if (nbt.m_128441_("geckoAnim") && !nbt.m_128461_("geckoAnim").isEmpty()) return nbt.m_128461_("geckoAnim");
            }
            
            if (nbt.m_128441_("geckoAnim") && !nbt.m_128461_("geckoAnim").isEmpty()) return nbt.m_128461_("geckoAnim");
            if (nbt.m_128441_("gecko_anim") && !nbt.m_128461_("gecko_anim").isEmpty()) return nbt.m_128461_("gecko_anim");

            if (nbt.m_128441_("staff")) {
                String staffLarp = nbt.m_128461_("staff");
                // We map the bone-states back to base states if geckoAnim doesn't exist
                switch (staffLarp) {
                    case "small": return "empty";
                    case "long_up": return "activate_idle";
                    case "long_down": return "actovate_idle_down";
                    case "umb": return "umbrella_idle";
                    case "long_up_start": return "activate1";
                    case "long_down_start": return "activate_down";
                }
            }
        }
        
        // Client-side fallback
        String clientFallback = DistExecutor.unsafeCallWhenOn(Dist.CLIENT,
            () -> () -> BnmsrClientUtils.getStaffAnimFallback(stack));
            
        if (clientFallback != null) return clientFallback;
        
        return fallback != null ? fallback : "empty";
    }
}
