/*
 * Maps butterfly items to one of five variants and back again. getVariant reads the variant from
 * substrings of the registry path, or from a skin number in NBT when the path names none.
 * getVariantItem picks an item ID from BUTTERFLY_VARIANTS by variant name and mode ordinal.
 * getIconStack builds a stack of that item and writes the skin into NBT for the phone and box
 * items, which getVariant can later read back.
 */
package gq.arcstudio.bnmsr.util;

import gq.arcstudio.bnmsr.api.ButterflyMode;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shared butterfly stone logic.
 * Handles variant detection, ItemStack resolution, and icon NBT creation.
 */
public class ButterflyUtils {

	/**
	 * Result of a variant detection: the lowercase variant name and the skin index.
	 */
	public static class VariantInfo {
		public final String variant;
		public final int variantIndex;

		public VariantInfo(String variant, int variantIndex) {
			this.variant = variant;
			this.variantIndex = variantIndex;
		}
	}

	/** {cane, sword, phone, box} item IDs per variant */
	public static final Map<String, String[]> BUTTERFLY_VARIANTS = new HashMap<>();
	static {
		// Each array is indexed by ButterflyMode ordinal in getVariantItem, so array order must
		// match enum order; all variants share one phone and one box item, told apart only by the
		// skin NBT.
		BUTTERFLY_VARIANTS.put("hawkmoth", new String[]{ "butterfly_cane_hawkmoth", "butterfly_sword_hawkmoth", "butterfly_phone_hawkmoth", "butterfly_box_acces" });
		BUTTERFLY_VARIANTS.put("betterfly", new String[]{ "butterfly_cane_betterfly", "butterfly_sword_betterfly", "butterfly_phone_hawkmoth", "butterfly_box_acces" });
		BUTTERFLY_VARIANTS.put("chrysalis", new String[]{ "butterfly_cane_chrysalis", "butterfly_sword_chrysalis", "butterfly_phone_hawkmoth", "butterfly_box_acces" });
		BUTTERFLY_VARIANTS.put("fan", new String[]{ "butterfly_cane_fan", "butterfly_sword_fan", "butterfly_phone_hawkmoth", "butterfly_box_acces" });
		// The cane ID uses "monacrh"; getVariant checks both that spelling and "monarch", so both
		// map to monarch.
		BUTTERFLY_VARIANTS.put("monarch", new String[]{ "butterfly_cane_monacrh", "butterfly_sword_monarch", "butterfly_phone_hawkmoth", "butterfly_box_acces" });
	}

	/**
	 * Determine the butterfly variant info from an ItemStack.
	 * Items whose ID names no variant have their skin read from NBT.
	 */
	public static VariantInfo getVariant(ItemStack stack) {
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		// Unregistered items, and those from other namespaces, fall back to ("hawkmoth", 0).
		if (itemKey == null)
			return new VariantInfo("hawkmoth", 0);

		String ns = itemKey.m_135827_();
		if (!ns.equals("nastyas_miracle_stones_mod") && !ns.equals("unified_stones_nastias_extension"))
			return new VariantInfo("hawkmoth", 0);

		String id = itemKey.m_135815_();
		String variant = "hawkmoth";
		int variantIndex = 0;

		// The first matching check wins; for example "butterfly_sword_chrysalis" gives
		// ("chrysalis", 2).
		if (id.contains("betterfly"))       { variant = "betterfly";  variantIndex = 1; }
		else if (id.contains("chrysalis"))  { variant = "chrysalis";  variantIndex = 2; }
		else if (id.contains("fan"))        { variant = "fan";         variantIndex = 3; }
		else if (id.contains("monacrh") || id.contains("monarch"))
		                                    { variant = "monarch";     variantIndex = 4; }
		else {
			// fall back to NBT skin
			CompoundTag nbt = stack.m_41783_();
			// Without NBT the result stays ("hawkmoth", 0); the phone skin key is checked before
			// the box key.
			if (nbt != null) {
				if (nbt.m_128441_("butterfly_phone_hawkmoth_skin")) {
					variantIndex = nbt.m_128451_("butterfly_phone_hawkmoth_skin");
				} else if (nbt.m_128441_("butterfly_box_acces_skin")) {
					variantIndex = nbt.m_128451_("butterfly_box_acces_skin");
				}
				// An index outside 1–4 gives the name hawkmoth but keeps the raw number, so a
				// stored skin of 7 returns ("hawkmoth", 7).
				switch (variantIndex) {
					case 1: variant = "betterfly"; break;
					case 2: variant = "chrysalis"; break;
					case 3: variant = "fan";        break;
					case 4: variant = "monarch";    break;
					default: variant = "hawkmoth";  break;
				}
			}
		}

		return new VariantInfo(variant, variantIndex);
	}

	/**
	 * Get the butterfly item for the given mode and variant.
	 */
	public static Item getVariantItem(ButterflyMode mode, String variant) {
		String[] items = BUTTERFLY_VARIANTS.get(variant);
		// An unknown or null variant name falls back to the hawkmoth row.
		if (items == null)
			items = BUTTERFLY_VARIANTS.get("hawkmoth");
		String itemId = items[mode.ordinal()];
		return ForgeRegistries.ITEMS.getValue(
				new ResourceLocation("nastyas_miracle_stones_mod", itemId));
	}

	/**
	 * Create a display icon ItemStack for the given mode, variant, and skin.
	 */
	public static ItemStack getIconStack(ButterflyMode mode, String variant, int skinIndex) {
		Item item = getVariantItem(mode, variant);
		// A missing item gives an empty stack instead of a stack of null.
		if (item == null)
			return ItemStack.f_41583_;

		ItemStack result = new ItemStack(item);
		String id = ForgeRegistries.ITEMS.getKey(item).m_135815_();
		CompoundTag nbt = new CompoundTag();
		if (id.equals("butterfly_phone_hawkmoth")) {
			// A skin of 0 writes no key; getVariant then reads a tag without the key and still
			// returns hawkmoth with index 0.
			if (skinIndex > 0)
				nbt.m_128405_("butterfly_phone_hawkmoth_skin", skinIndex);
		} else if (id.equals("butterfly_box_acces")) {
			if (skinIndex > 0)
				nbt.m_128405_("butterfly_box_acces_skin", skinIndex);
		}
		// The empty tag is set even for the cane and sword items, which get no skin key.
		result.m_41751_(nbt);
		return result;
	}
}
