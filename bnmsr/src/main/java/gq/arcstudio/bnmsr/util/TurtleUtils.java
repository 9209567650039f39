/*
 * Maps turtle items to a skin variant from 1 to 4 and back to registry items for a chosen
 * TurtleMode. getVariant reads the variant from the shield's registry path or from one of three
 * skin tags. getVariantItem picks the item from TURTLE_VARIANTS, and getIconStack tags a stack so
 * that getVariant reads the same variant back.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.TurtleMode;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class TurtleUtils {
    /**
     * Rows are variants, with the row index equal to the variant minus 1, and columns are indexed
     * by TurtleMode ordinal; only the first column differs between rows.
     */
    public static final String[][] TURTLE_VARIANTS = {
        // Variant 1 - idx 0
        {"turtle_shield_1", "turtle_phone", "turtle_shield_acces"},
        // Variant 2 - idx 1
        {"turtle_shield_2", "turtle_phone", "turtle_shield_acces"},
        // Variant 3 - idx 2
        {"turtle_shield_3", "turtle_phone", "turtle_shield_acces"},
        // Variant 4 - idx 3
        {"turtle_shield_4", "turtle_phone", "turtle_shield_acces"}
    };

    public static int getVariant(ItemStack stack) {
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (rl != null && (rl.m_135827_().equals("nastyas_miracle_stones_mod") || rl.m_135827_().equals("unified_stones_nastias_extension"))) {
            String path = rl.m_135815_();
            
            // Direct check for items with the variant in the name
            if (path.equals("turtle_shield_1")) return 1;
            if (path.equals("turtle_shield_2")) return 2;
            if (path.equals("turtle_shield_3")) return 3;
            if (path.equals("turtle_shield_4")) return 4;
            
            // Check skins for phone or shield access
            CompoundTag nbt = stack.m_41783_();
            if (nbt != null) {
                // The three skin keys are tried in this order and returned unchecked. An item
                // without any of these keys, or from another namespace, gives 1.
                if (nbt.m_128441_("turtle_phone_phone_skin")) return nbt.m_128451_("turtle_phone_phone_skin");
                if (nbt.m_128441_("turtle_shield_box_acces_skin")) return nbt.m_128451_("turtle_shield_box_acces_skin");
                if (nbt.m_128441_("turtle_shield_acces_skin")) return nbt.m_128451_("turtle_shield_acces_skin");
            }
            
            return 1; // Default to variant 1
        }
        return 1;
    }

    public static Item getVariantItem(TurtleMode mode, int variant) {
        // Clamps to 1..4 before indexing, so -3 becomes row 0 and 6 becomes row 3.
        variant = Math.max(1, Math.min(4, variant)) - 1;
        String itemId = TURTLE_VARIANTS[variant][mode.ordinal()];
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("nastyas_miracle_stones_mod", itemId));
    }

    public static ItemStack getIconStack(TurtleMode mode, int variant) {
        Item item = getVariantItem(mode, variant);
        if (item == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        CompoundTag nbt = new CompoundTag();
        String path = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        
        // Each path gets the key that getVariant reads for it. The variant is stored unclamped,
        // unlike the clamped item choice.
        if (path.equals("turtle_phone")) {
            nbt.m_128405_("turtle_phone_phone_skin", variant);
        } else if (path.equals("turtle_shield_box_acces")) {
            nbt.m_128405_("turtle_shield_box_acces_skin", variant);
        } else if (path.equals("turtle_shield_acces")) {
            nbt.m_128405_("turtle_shield_acces_skin", variant);
        }
        
        stack.m_41751_(nbt);
        return stack;
    }
}
