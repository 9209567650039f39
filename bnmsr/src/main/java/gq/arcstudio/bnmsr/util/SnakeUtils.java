/*
 * Maps snake items to a skin variant from 1 to 4 and back to registry items for a chosen
 * SnakeMode. getVariant reads the variant from the item's registry path, then from its skin tag,
 * then from the player's saved preference. getVariantItem turns a variant and a mode into an item
 * via SNAKE_VARIANTS, and getIconStack wraps that item in a stack whose tag carries the skin, so
 * that getVariant on the icon reads the same variant back.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.SnakeMode;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class SnakeUtils {
    /**
     * Rows are variants, with the row index equal to the variant minus 1, and columns are indexed
     * by SnakeMode ordinal, so the enum order must match the column order; only the first column
     * differs between rows.
     */
    public static final String[][] SNAKE_VARIANTS = {
        // Lyre 1 (idx 0)
        {"snake_lyre_1", "snake_phone", "snake_box_access"},
        // Lyre 2 (idx 1)
        {"snake_lyre_2", "snake_phone", "snake_box_access"},
        // Lyre 3 (idx 2)
        {"snake_lyre_3", "snake_phone", "snake_box_access"},
        // Lyre 4 (idx 3)
        {"snake_lyre_4", "snake_phone", "snake_box_access"}
    };

    public static int getVariant(ItemStack stack) {
        return getVariant(stack, null);
    }

    /**
     * Returns 1 for any item outside the two accepted namespaces and whenever no source yields a
     * value. The four lyre paths win outright, and a skin tag beats the player preference; the tag
     * value is returned unchecked, so it may lie outside 1 to 4.
     */
    public static int getVariant(ItemStack stack, Player player) {
        ResourceLocation rl = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (rl != null && (rl.m_135827_().equals("nastyas_miracle_stones_mod") || rl.m_135827_().equals("unified_stones_nastias_extension"))) {
            String path = rl.m_135815_();
            if (path.equals("snake_lyre_1")) return 1;
            if (path.equals("snake_lyre_2")) return 2;
            if (path.equals("snake_lyre_3")) return 3;
            if (path.equals("snake_lyre_4")) return 4;
            
            // For phone or box_access, check NBT or player data
            CompoundTag nbt = stack.m_41783_();
            if (nbt != null) {
                if (nbt.m_128441_("snake_phone_skin")) return nbt.m_128451_("snake_phone_skin");
                if (nbt.m_128441_("snake_box_access_skin")) return nbt.m_128451_("snake_box_access_skin");
            }
            
            // The preference is found by serializing the whole player and reading the capability
            // compounds under ForgeCaps. The stored number is a double that is rounded and kept
            // only if it is within 1 to 4, so 2.6 becomes 3 and 5 is ignored. The main mod's value
            // is tried before the unified one, and any exception drops through to the default of
            // 1.
            if (player != null) {
                try {
                    // Try to get preference from player data
                    CompoundTag forgeCaps = player.serializeNBT().m_128469_("ForgeCaps");
                    if (forgeCaps.m_128441_("nastyas_miracle_stones_mod:player_variables")) {
                        CompoundTag vars = forgeCaps.m_128469_("nastyas_miracle_stones_mod:player_variables");
                        int pref = (int) Math.round(vars.m_128459_("snake_weapon_pref"));
                        if (pref >= 1 && pref <= 4) return pref;
                    }
                    
                    // Fallback to unified mod
                    if (forgeCaps.m_128441_("unified_stones_nastias_extension:player_variables")) {
                        CompoundTag vars = forgeCaps.m_128469_("unified_stones_nastias_extension:player_variables");
                        int pref = (int) Math.round(vars.m_128459_("snake_weapon_pref"));
                        if (pref >= 1 && pref <= 4) return pref;
                    }
                } catch (Exception e) {
                    // Fallback on any error
                }
            }
            
            return 1;
        }
        return 1;
    }

    public static Item getVariantItem(SnakeMode mode, int variant) {
        // Clamps to 1..4 and then converts to a row index, so 0 becomes row 0 and 9 becomes row 3;
        // a mode ordinal past the row length would still throw ArrayIndexOutOfBoundsException.
        variant = Math.max(1, Math.min(4, variant)) - 1;
        String itemId = SNAKE_VARIANTS[variant][mode.ordinal()];
        // The lookup always uses the main mod's namespace, even when the variant came from an item
        // in the unified namespace.
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation("nastyas_miracle_stones_mod", itemId));
    }

    public static ItemStack getIconStack(SnakeMode mode, int variant) {
        Item item = getVariantItem(mode, variant);
        if (item == null) return ItemStack.f_41583_;
        ItemStack stack = new ItemStack(item);
        CompoundTag nbt = new CompoundTag();
        String path = ForgeRegistries.ITEMS.getKey(item).m_135815_();
        if (path.equals("snake_phone")) {
            // The skin tag stores variant as passed rather than clamped, so getIconStack(mode, 7)
            // picks the variant-4 item but writes 7.
            nbt.m_128405_("snake_phone_skin", variant);
        } else if (path.equals("snake_box_access")) {
            nbt.m_128405_("snake_box_access_skin", variant);
        }
        stack.m_41751_(nbt);
        return stack;
    }
}
