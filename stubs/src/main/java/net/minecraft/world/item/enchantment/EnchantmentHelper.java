// Stand-in for Minecraft's EnchantmentHelper (net.minecraft.world.item.enchantment): reads the stack's Enchantments list.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** getItemEnchantmentLevel: lvl of {id, lvl} in the stack's "Enchantments" list, 0 when absent */
    public static int m_44843_(Enchantment enchantment, ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ENCHANTMENTS.getKey(enchantment);
        if (stack.m_41619_() || stack.m_41783_() == null || id == null) {
            return 0;
        }
        ListTag list = stack.m_41783_().m_128437_("Enchantments", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag e = list.m_128728_(i);
            if (id.equals(ResourceLocation.m_135820_(e.m_128461_("id")))) {
                return e.m_128451_("lvl");
            }
        }
        return 0;
    }
}
