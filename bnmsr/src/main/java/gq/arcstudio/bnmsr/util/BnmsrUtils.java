package gq.arcstudio.bnmsr.util;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.mcreator.nastyasmiraclestonesmod.entity.TestCloneEntity;
import net.mcreator.nastyasmiraclestonesmod.init.NastyasMiracleStonesModModEnchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Shared utility methods.
 */
public class BnmsrUtils {

	/**
	 * Static flag to bypass the transformation stall.
	 */
	public static boolean bypassTransformationStall = false;
	/**
	 * Static flag to bypass the weapon mode stall.
	 */
	public static boolean bypassWeaponModeStall = false;
	/**
	 * Static flag to bypass the kwami hide stall.
	 */
	public static boolean bypassKwamiHideStall = false;

	/**
	 * Returns the player's body position for distance calculations.
	 * Looks for the body clone ({@link TestCloneEntity}) owned by the player within
	 * 256 blocks and returns its position.
	 * Falls back to the player's own position if no clone is found.
	 */
	public static Vec3 getPlayerBodyPosition(Player player) {
		if (player == null)
			return Vec3.f_82478_;
		// The player's box is grown by 256 in every direction. A clone beyond that is not found,
		// and the player's own position is used instead.
		AABB searchBox = player.m_20191_().m_82400_(256);
		for (TestCloneEntity clone : player.m_9236_().m_45976_(TestCloneEntity.class, searchBox)) {
			// This is an identity check, so only a clone owned by this exact player object counts,
			// and the first match wins.
			if (clone.m_269323_() == player)
				return clone.m_20182_();
		}
		return player.m_20182_();
	}

	/**
	 * Returns true if the entity's squared distance from the player's body position
	 * is at least 100 (i.e. 10 blocks or more).
	 */
	public static boolean isTooFarFromPlayerBody(Player player, Entity entity) {
		// If either argument is null, the entity counts as not too far.
		if (player == null || entity == null)
			return false;
		// Squared distance avoids a square root. 100 is 10², so an entity exactly 10 blocks away
		// already counts as too far.
		return getPlayerBodyPosition(player).m_82557_(entity.m_20182_()) >= 100;
	}

	/**
	 * Sets the main_miraculous capability field via reflection.
	 * Silently ignores errors.
	 */
	public static void updateMainMiraculous(Player player, String miraculousType) {
		try {
			// Every step is reflective, and any failure (class, field, cast or set) is swallowed,
			// leaving the value unchanged.
			Class<?> varClass = Class.forName("net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables");
			Object cap = varClass.getField("PLAYER_VARIABLES_CAPABILITY").get(null);
			player.getCapability((Capability<?>) cap, null).ifPresent(v -> {
				try {
					v.getClass().getField("main_miraculous").set(v, miraculousType);
				} catch (Exception ignored) {}
			});
		} catch (Exception ignored) {}
	}

	/**
	 * Checks if the given entity currently controls the sentimonster.
	 * For players: checks the owner or scans inventory/Curios for matching amokatized items.
	 * Returns false if sentimonster is null.
	 */
	public static boolean hasAmokatizedFor(LivingEntity entity, SentiplayerEntity sentimonster) {
		if (sentimonster == null)
			return false;
		// The owner check covers any LivingEntity. The item scans below run only for players.
		if (sentimonster.m_269323_() == entity)
			return true;
		if (entity instanceof Player player) {
			String smUUID = sentimonster.m_20149_();
			for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
				// A match in any single slot is enough. Curios slots are checked only after the
				// main inventory finds nothing.
				if (checkAmokatizedItem(player.m_150109_().m_8020_(i), smUUID))
					return true;
			}
			if (CuriosCompatibility.checkCurios(player, smUUID))
				return true;
		}
		return false;
	}

	/**
	 * Returns true if the given ItemStack has the Amokatized enchantment
	 * whose bound sentimonster UUID matches the given UUID string.
	 */
	public static boolean checkAmokatizedItem(ItemStack stack, String smUUID) {
		if (stack.m_41619_())
			return false;
		// Empty stacks and stacks without the enchantment return before the tag is touched.
		int amokTier = EnchantmentHelper.m_44843_(
				NastyasMiracleStonesModModEnchantments.AMOKATIZED.get(), stack);
		if (amokTier <= 0)
			return false;
		// The tag check guards the read below. smUUID is the receiver of equals, so it must not be
		// null.
		if (!stack.m_41782_())
			return false;
		return smUUID.equals(stack.m_41783_().m_128461_("sentimonster_uuid"));
	}

	/**
	 * The hand a weapon-mode choice applies to: the off hand when only it holds a bnmsr weapon (the
	 * menu opens for it then), else the main hand.
	 */
	public static net.minecraft.world.InteractionHand getWeaponHand(Player player) {
		return !isBnmsrItem(player.m_21205_()) && isBnmsrItem(player.m_21206_())
				? net.minecraft.world.InteractionHand.OFF_HAND : net.minecraft.world.InteractionHand.MAIN_HAND;
	}

	/**
	 * Returns true if the item belongs to the BNMSR mod (nastyas_miracle_stones_mod or unified_stones_nastias_extension).
	 * Excludes non-weapon items: miraculous items, spawn eggs, blocks, potions, wings, templates.
	 */
	public static boolean isBnmsrItem(ItemStack held) {
		if (held == null || held.m_41619_())
			return false;
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(held.m_41720_());
		if (itemKey == null)
			return false;
		String ns = itemKey.m_135827_();
		if (!ns.equals("nastyas_miracle_stones_mod") && !ns.equals("unified_stones_nastias_extension"))
			return false;
		// Exclusions run before family matching, so an ID such as yoyo_block is rejected even
		// though isYoyo would accept it.
		String id = itemKey.m_135815_().toLowerCase();
		// Exclude non-weapon items: miraculous items, spawn eggs, blocks, potions, wings, templates
		if (id.contains("miraculous") || id.contains("spawn_egg") || id.contains("block")
				|| id.contains("potion") || id.contains("wings") || id.contains("template"))
			return false;
		// Include all items that belong to yo-yo, staff, bee, butterfly, peacock, fox, turtle, or snake families
		return isYoyo(id) || isStaff(id) || isBee(id) || isButterfly(id) || isPeacock(id) || isFox(id)
				|| isTurtle(id) || isSnake(id);
	}

	/**
	 * Returns true if the item ID is part of the YoYo family.
	 */
	public static boolean isYoyo(String id) {
		// Every family check is a case-insensitive substring match on the ID, not an exact
		// comparison.
		String lower = id.toLowerCase();
		return lower.contains("yoyo") || lower.contains("yo_yo");
	}

	/**
	 * Returns true if the item ID is part of the Staff family.
	 */
	public static boolean isStaff(String id) {
		String lower = id.toLowerCase();
		return lower.contains("cat_staff") || lower.contains("cat_nunchaki")
				|| lower.contains("cat_nunc") || lower.contains("cat_phone");
	}

	/**
	 * Returns true if the item ID is part of the Bee family.
	 */
	public static boolean isBee(String id) {
		String lower = id.toLowerCase();
		return lower.contains("bee_spinning") || lower.contains("bee_shield") || lower.contains("bee_phone")
				|| lower.contains("bee_top") || lower.contains("bee_spinning_top")
				|| lower.contains("bee_box");
	}

	/**
	 * Returns true if the item ID is part of the Butterfly family.
	 */
	public static boolean isButterfly(String id) {
		String lower = id.toLowerCase();
		// Exclude non-combat butterfly items and non-weapon items
		if (lower.contains("toad") || lower.contains("jadee") || lower.contains("bubbler")
				|| lower.contains("evillustrator") || lower.contains("lucky_charm")
				|| lower.contains("miraculous") || lower.contains("spawn_egg") || lower.contains("block")
				|| lower.contains("potion") || lower.contains("wings") || lower.contains("template"))
			return false;
		// Exact patterns only; generic words like "sword" would match other families' items
		return lower.contains("butterfly")
				|| lower.contains("hawkmoth") || lower.contains("monarch") || lower.contains("monacrh")
				|| lower.contains("betterfly")
				|| lower.contains("chrysalis")
				|| lower.contains("hc")
				|| lower.contains("but_")
				|| lower.contains("miracle_box_butterfly") || lower.contains("miracleboxbutterfly")
				|| lower.contains("butterfly_box") || lower.contains("butterfly_phone");
	}

	/**
	 * Returns true if the item ID is part of the Peacock family.
	 */
	public static boolean isPeacock(String id) {
		String lower = id.toLowerCase();
		return lower.contains("peacock_fan") || lower.contains("peacock_phone") || lower.contains("peacock_box");
	}

	/**
	 * Returns true if the item ID is part of the Fox family.
	 */
	public static boolean isFox(String id) {
		String lower = id.toLowerCase();
		// Exclude the Volpina flute
		if (lower.contains("flute_volpina"))
			return false;
		return lower.contains("flute") || lower.contains("fox_phone") || lower.contains("fox_box");
	}

	/**
	 * Returns true if the item ID is part of the Turtle family.
	 */
	public static boolean isTurtle(String id) {
		String lower = id.toLowerCase();
		return lower.contains("turtle_shield") || lower.contains("turtle_phone") || lower.contains("turtle_box");
	}

	/**
	 * Returns true if the item ID is part of the Snake family.
	 */
	public static boolean isSnake(String id) {
		String lower = id.toLowerCase();
		return lower.contains("snake_lyre") || lower.contains("snake_phone") || lower.contains("snake_box");
	}

	/**
	 * Strips surrounding double-quotes from a string, if present.
	 * E.g. {@code "\"foo\""} → {@code "foo"}, {@code "bar"} → {@code "bar"}.
	 */
	public static String trimQuotes(String s) {
		if (s == null)
			return s;
		// The length of at least 2 stops a lone quote from counting as both ends. Only one pair is
		// removed, for example ""x"" becomes "x".
		if (s.length() >= 2 && s.startsWith("\"") && s.endsWith("\""))
			return s.substring(1, s.length() - 1);
		return s;
	}

	/**
	 * Save the 7 slots from a miracle box item's Forge capability
	 * into the player's capability and the linked block entity.
	 */
	public static void saveMiracleBox(Player player,
								   ItemStack boxItem) {
		if (boxItem.m_41619_()) return;
		boxItem.getCapability(net.minecraftforge.common.capabilities.ForgeCapabilities.ITEM_HANDLER, null).ifPresent(source -> {
			player.getCapability(net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
				// The seven slots go into the player variables first, then are mirrored to the
				// block entity at the stored position.
				vars.YoYoBox0 = source.getStackInSlot(0).m_41777_();
				vars.YoYoBox1 = source.getStackInSlot(1).m_41777_();
				vars.YoYoBox2 = source.getStackInSlot(2).m_41777_();
				vars.YoYoBox3 = source.getStackInSlot(3).m_41777_();
				vars.YoYoBox4 = source.getStackInSlot(4).m_41777_();
				vars.YoYoBox5 = source.getStackInSlot(5).m_41777_();
				vars.YoYoBox6 = source.getStackInSlot(6).m_41777_();
				// The position comes from the stored BozX, BoxY and BoxZ. With no block entity
				// there, only the player variables are updated.
				net.minecraft.world.level.block.entity.BlockEntity be = player.m_9236_().m_7702_(BlockPos.m_274561_(
					vars.BozX, vars.BoxY, vars.BoxZ));
				if (be != null) {
					be.getCapability(net.minecraftforge.common.capabilities.ForgeCapabilities.ITEM_HANDLER, null).ifPresent(dest -> {
						// Only a modifiable handler is written; otherwise the block entity is left
						// as it is.
						if (dest instanceof net.minecraftforge.items.IItemHandlerModifiable mod) {
							for (int i = 0; i < 7; i++)
								mod.setStackInSlot(i, source.getStackInSlot(i).m_41777_());
							be.m_6596_();
						}
					});
				}
				// The sync runs whether or not a block entity was found.
				vars.syncPlayerVariables(player);
			});
		});
	}

	/**
	 * Load the 7 slots from the linked block entity (or, if there is none,
	 * from the player's capability) into a miracle box item's Forge capability.
	 */
	public static void loadMiracleBox(Player player,
								   ItemStack boxItem) {
		if (boxItem.m_41619_()) return;
		boxItem.getCapability(net.minecraftforge.common.capabilities.ForgeCapabilities.ITEM_HANDLER, null).ifPresent(dest -> {
			// Nothing is loaded unless the item's handler is modifiable.
			if (dest instanceof net.minecraftforge.items.IItemHandlerModifiable mod) {
				player.getCapability(net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables.PLAYER_VARIABLES_CAPABILITY, null).ifPresent(vars -> {
					net.minecraft.world.level.block.entity.BlockEntity be = player.m_9236_().m_7702_(BlockPos.m_274561_(
						vars.BozX, vars.BoxY, vars.BoxZ));
					// The block entity takes precedence. The copies in the player variables are
					// used only when no block entity exists at the stored position.
					if (be != null) {
						// If the block entity has no item handler, nothing is loaded.
						be.getCapability(net.minecraftforge.common.capabilities.ForgeCapabilities.ITEM_HANDLER, null).ifPresent(source -> {
							for (int i = 0; i < 7; i++)
								mod.setStackInSlot(i, source.getStackInSlot(i).m_41777_());
						});
					} else {
						mod.setStackInSlot(0, vars.YoYoBox0.m_41777_());
						mod.setStackInSlot(1, vars.YoYoBox1.m_41777_());
						mod.setStackInSlot(2, vars.YoYoBox2.m_41777_());
						mod.setStackInSlot(3, vars.YoYoBox3.m_41777_());
						mod.setStackInSlot(4, vars.YoYoBox4.m_41777_());
						mod.setStackInSlot(5, vars.YoYoBox5.m_41777_());
						mod.setStackInSlot(6, vars.YoYoBox6.m_41777_());
					}
				});
			}
		});
	}

	/**
	 * Save/load a weapon holder box (storage or access) depending on whether
	 * the player has its GUI open.  When the GUI is open, the box contents are
	 * saved.  When closed, the saved state is loaded back into the box's capability.
	 *
	 * <p>Storage items save/load via {@link YoyoUtils}.
	 * Access items save/load via the generic miracle box methods above.</p>
	 */
	public static void syncMiracleBoxTick(Player player, ItemStack held) {
		if (held.m_41619_()) return;
		String id = null;
		ResourceLocation key = ForgeRegistries.ITEMS.getKey(held.m_41720_());
		// Only the main namespace is handled here. Items from unified_stones_nastias_extension are
		// ignored, unlike in isBnmsrItem.
		if (key != null && key.m_135827_().equals("nastyas_miracle_stones_mod"))
			id = key.m_135815_();
		if (id == null) return;

		// Several spellings are accepted, such as butterfly_box_acces. Any ID containing
		// box_access also contains box_acces.
		boolean isAccess = id.contains("box_acces") || id.contains("box_accs") || id.contains("box_access");
		boolean isStorage = id.equals("yoyo_storage");
		if (!isAccess && !isStorage) return;

		// Each call either saves or loads, never both. While the GUI is closed, the stored state
		// overwrites the box's current contents.
		if (isWeaponBoxGuiOpen(player)) {
			// GUI open → save the box contents
			if (isAccess)
				saveMiracleBox(player, held);
			else
				YoyoUtils.saveToCapability(player, held);
		} else {
			// GUI closed → load saved state into the box
			if (isAccess)
				loadMiracleBox(player, held);
			else
				YoyoUtils.loadFromCapability(player, held);
		}
	}

	/**
	 * Returns true if the block is a miracle box / mini box / their variants.
	 */
	public static boolean isMiracleBoxBlock(net.minecraft.world.level.block.state.BlockState state) {
		ResourceLocation key = ForgeRegistries.BLOCKS.getKey(state.m_60734_());
		if (key == null)
			return false;
		String ns = key.m_135827_();
		if (!ns.equals("nastyas_miracle_stones_mod") && !ns.equals("unified_stones_nastias_extension"))
			return false;
		String id = key.m_135815_().toLowerCase();
		return id.contains("miracle_box") || id.contains("miraclebox") || id.contains("mini_box") || id.contains("minibox");
	}

	/**
	 * Returns true if the block at the given position is still a miracle box block.
	 * If the chunk is not loaded, assumes the block is fine.
	 */
	public static boolean isMiracleBoxIntact(net.minecraft.world.level.LevelReader level, double x, double y, double z) {
		BlockPos pos = BlockPos.m_274561_(x, y, z);
		// Returning true means callers cannot tell an unloaded position from an intact box.
		if (!level.m_46805_(pos))
			return true;
		return isMiracleBoxBlock(level.m_8055_(pos));
	}

	/**
	 * Checks if the player's open container GUI is one of the mod's weapon holder
	 * storage/access boxes, judged by the menu class name.
	 */
	private static boolean isWeaponBoxGuiOpen(Player player) {
		// The decision rests only on the fully qualified class name of the open menu, matched
		// case-sensitively. It needs "nastyas", one of Box or Storage, and one of Menu or
		// Container.
		String menuClass = player.f_36096_.getClass().getName();
		if (!menuClass.contains("nastyas"))
			return false;
		boolean isBox = menuClass.contains("Box") || menuClass.contains("Storage");
		boolean isMenu = menuClass.contains("Menu") || menuClass.contains("Container");
		return isBox && isMenu;
	}

}
