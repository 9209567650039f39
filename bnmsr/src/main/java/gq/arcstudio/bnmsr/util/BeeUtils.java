package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.BeeMode;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shared bee stone logic.
 * Handles variant detection, ItemStack resolution, and icon NBT creation.
 */
public class BeeUtils {

	/** {spinning, shield, phone, box} item IDs per variant */
	public static final String[][] BEE_VARIANTS = {
		{ "bee_spinning_top_1", "bee_shield_1", "bee_phone", "bee_spinning_top_box_access" },
		{ "bee_spinning_2", "bee_shield_2", "bee_phone", "bee_spinning_top_box_access" },
		{ "bee_spinning_3", "bee_shield_3", "bee_phone", "bee_spinning_top_box_access" },
		{ "bee_spinning_4", "bee_shield_4", "bee_phone", "bee_spinning_top_box_access" },
		{ "bee_spinning_5", "bee_shield_5", "bee_phone", "bee_spinning_top_box_access" },
	};

	/**
	 * Determine variant index (1-5) from an item stack.
	 * Phone and box items carry no variant in their ID; their skin is read from NBT.
	 */
	public static int getVariant(ItemStack stack) {
		// Any stack that is unregistered or outside these two namespaces falls back to variant 1.
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		if (itemKey == null)
			return 1;

		String ns = itemKey.m_135827_();
		if (!ns.equals("nastyas_miracle_stones_mod") && !ns.equals("unified_stones_nastias_extension"))
			return 1;

		String id = itemKey.m_135815_();
		// Spinning and shield IDs carry the variant in their name; only these exact ten IDs map
		// directly.
		if (id.equals("bee_spinning_top_1") || id.equals("bee_shield_1"))
			return 1;
		if (id.equals("bee_spinning_2") || id.equals("bee_shield_2"))
			return 2;
		if (id.equals("bee_spinning_3") || id.equals("bee_shield_3"))
			return 3;
		if (id.equals("bee_spinning_4") || id.equals("bee_shield_4"))
			return 4;
		if (id.equals("bee_spinning_5") || id.equals("bee_shield_5"))
			return 5;

		// Phone and box IDs are shared by all five variants, so the skin comes from NBT. The phone
		// key wins over the box key, and the stored value is returned as it is, without being
		// limited to 1..5.
		CompoundTag nbt = stack.m_41783_();
		if (nbt != null) {
			if (nbt.m_128441_("bee_phone_phone_skin"))
				return nbt.m_128451_("bee_phone_phone_skin");
			if (nbt.m_128441_("bee_spinning_top_box_access_skin"))
				return nbt.m_128451_("bee_spinning_top_box_access_skin");
		}
		return 1;
	}

	/**
	 * Get the bee item for the given mode and variant (1-5).
	 */
	public static Item getVariantItem(BeeMode mode, int variant) {
		// Out-of-range variants are pulled into 1..5 before indexing. For example, 0 or -3 use row
		// 0 and 9 uses row 4.
		int idx = Math.max(1, Math.min(5, variant)) - 1;
		// The column is the BeeMode ordinal, so the BeeMode constant order must match the
		// {spinning, shield, phone, box} column order.
		String itemId = BEE_VARIANTS[idx][mode.ordinal()];
		return ForgeRegistries.ITEMS.getValue(
				new ResourceLocation("nastyas_miracle_stones_mod", itemId));
	}

	/**
	 * Create a display icon ItemStack for the given mode and variant (1-5).
	 * Sets skin NBT on phone / access items.
	 */
	public static ItemStack getIconStack(BeeMode mode, int variant) {
		Item item = getVariantItem(mode, variant);
		if (item == null)
			return ItemStack.f_41583_;

		ItemStack result = new ItemStack(item);
		CompoundTag nbt = new CompoundTag();

		// The NBT gets the variant as passed, not the clamped row, so getVariant on this icon
		// returns that same value.
		String id = ForgeRegistries.ITEMS.getKey(item).m_135815_();
		if (id.equals("bee_phone")) {
			nbt.m_128405_("bee_phone_phone_skin", variant);
		} else if (id.equals("bee_spinning_top_box_access")) {
			nbt.m_128405_("bee_spinning_top_box_access_skin", variant);
		}
		// A tag is attached even when it is empty, as it is for spinning and shield items.
		result.m_41751_(nbt);
		return result;
	}
}
