package gq.arcstudio.bnmsr.integration.util;

import gq.arcstudio.bnmsr.api.imc.BnmsrRegistry;
import gq.arcstudio.bnmsr.api.imc.MiraculousDefinition;
import gq.arcstudio.bnmsr.integration.network.ClientboundSyncCustomKwamiStatePacket;
import gq.arcstudio.bnmsr.integration.network.IntegrationPacketHandler;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.ExperienceOrb;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class IntegrationKwamiManager
{
	private static final String[] keyTable;
	public static int iterations;
	public static int counter = 0;
	
	static
	{
		// Decodes the length-prefixed, XOR-masked string table
		final String[] decoded = new String[8];
		int count = 0;
		String packed = "|\031N,OoVw\023G:So\032x\030Q8X\nUi\026N6bVQq\023|=QQ]u\033J,I\n|\031N,OoM\177\023|\n|\031N,OoM\177\023|\r|\031N,OoVw\023G:So\016u\000B2ToNq\000F-bEN";
		int packedLength = "|\031N,OoVw\023G:So\032x\030Q8X\nUi\026N6bVQq\023|=QQ]u\033J,I\n|\031N,OoM\177\023|\n|\031N,OoM\177\023|\r|\031N,OoVw\023G:So\016u\000B2ToNq\000F-bEN".length();
		int segmentLength = '\r';
		int offset = -1;
		boolean secondPart = false;
		while (true) {
			++offset;
			final char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
			int j = 0;
			do {
				final int mask;
				switch (j % 7) {
					case 0:
						mask = 30;
						break;
					case 1:
						mask = 119;
						break;
					case 2:
						mask = 35;
						break;
					case 3:
						mask = 95;
						break;
					case 4:
						mask = 61;
						break;
					case 5:
						mask = 48;
						break;
					default:
						mask = 62;
						break;
				}
				chars[j] ^= mask;
				++j;
			} while (j < chars.length);
			decoded[count++] = new String(chars).intern();
			offset += segmentLength;
			if (offset < packedLength) {
				segmentLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			secondPart = true;
			packed = "x\030Q8X\n\032p\026P+DQMA\032J-\\SR{(P+R^[m(N0Y";
			packedLength = "x\030Q8X\n\032p\026P+DQMA\032J-\\SR{(P+R^[m(N0Y".length();
			segmentLength = '\u0006';
			offset = -1;
		}
		keyTable = decoded;
	}
	
	public static boolean isValidEntityType(final long key, final ResourceLocation location) {
		final int state = CuriosItemFinder.state;
		if (key > 0L && state == 0 && location == null) {
			return false;
		}
		final boolean blank = location.m_135815_().isBlank();
		if (key < 0L || state != 0) {
			return blank;
		}
		if (blank) {
			return false;
		}
		return ForgeRegistries.ENTITY_TYPES.containsKey(location);
	}
	
	public static boolean isCustomKwamiHidden(final Player player, final String miraculousId) {
		final long key = 127201679443104L;
		final int state = CuriosItemFinder.state;
		if (player == null) {
			return false;
		}
		if (state == 0 && (miraculousId == null || miraculousId.isEmpty())) {
			return false;
		}
		final MiraculousDefinition miraculous = BnmsrRegistry.getMiraculous(miraculousId);
		if (state != 0) {
			return miraculous.hasKwami();
		}
		if (miraculous != null && !miraculous.hasKwami()) {
			return false;
		}
		return player.getPersistentData().m_128471_(IntegrationKwamiManager.keyTable[4] + miraculousId);
	}
	
	public static boolean toggleCustomKwamiHidden(final long key, final Player player, final String miraculousId) {
		final int state = CuriosItemFinder.state;
		if (player == null) {
			return false;
		}
		if (key > 0L && state == 0 && miraculousId == null) {
			return false;
		}
		if (state == 0 && miraculousId.isEmpty()) {
			return false;
		}
		final MiraculousDefinition miraculous = BnmsrRegistry.getMiraculous(miraculousId);
		if (key >= 0L && state == 0 && miraculous == null) {
			return false;
		}
		final boolean hasKwami = miraculous.hasKwami();
		final boolean hidden;
		if (state != 0) {
			hidden = hasKwami;
		}
		else {
			if (!hasKwami) {
				return false;
			}
			hidden = !player.getPersistentData().m_128471_(IntegrationKwamiManager.keyTable[0] + miraculousId);
		}
		player.getPersistentData().m_128379_(IntegrationKwamiManager.keyTable[0] + miraculousId, hidden);
		final boolean isServerPlayer = player instanceof ServerPlayer;
		if (state != 0) {
			return isServerPlayer;
		}
		if (isServerPlayer) {
			final ServerPlayer serverPlayer = (ServerPlayer)player;
			final boolean sad = player.getPersistentData().m_128471_(IntegrationKwamiManager.keyTable[2] + miraculousId);
			IntegrationPacketHandler.sendToPlayer(new ClientboundSyncCustomKwamiStatePacket(miraculousId, hidden, sad), serverPlayer);
		}
		return hidden;
	}
	
	public static void setCustomKwamiHidden(final Player player, final String miraculousId, final boolean hidden) {
		final long key = 28799796300635L;
		final int state = CuriosItemFinder.state;
		if (player == null) {
			return;
		}
		if (state == 0 && (miraculousId == null || miraculousId.isEmpty())) {
			return;
		}
		final MiraculousDefinition miraculous = BnmsrRegistry.getMiraculous(miraculousId);
		if (state == 0) {
			if (miraculous != null && !miraculous.hasKwami()) {
				return;
			}
			player.getPersistentData().m_128379_(IntegrationKwamiManager.keyTable[0] + miraculousId, hidden);
			if (!(player instanceof ServerPlayer)) {
				return;
			}
		}
		final ServerPlayer serverPlayer = (ServerPlayer)player;
		final boolean sad = player.getPersistentData().m_128471_(IntegrationKwamiManager.keyTable[3] + miraculousId);
		IntegrationPacketHandler.sendToPlayer(new ClientboundSyncCustomKwamiStatePacket(miraculousId, hidden, sad), serverPlayer);
	}
	
	public static boolean feedKwami(final Player player, final String miraculousId, final long key) {
		final long searchKey = key ^ 0x6E1358FAA8CBL;
		final int state = CuriosItemFinder.state;
		if (player == null) {
			return false;
		}
		if (key >= 0L && state == 0 && miraculousId == null) {
			return false;
		}
		final boolean emptyId = miraculousId.isEmpty();
		if (state != 0) {
			return emptyId;
		}
		if (emptyId) {
			return false;
		}
		final Level level = player.m_9236_();
		if (!(level instanceof ServerLevel)) {
			return false;
		}
		final ServerLevel serverLevel = (ServerLevel)level;
		if (key <= 0L) {
			return false;
		}
		final MiraculousDefinition miraculous = BnmsrRegistry.getMiraculous(miraculousId);
		if (miraculous == null || !miraculous.hasKwami()) {
			return false;
		}
		if (!player.getPersistentData().m_128471_(IntegrationKwamiManager.keyTable[2] + miraculousId)) {
			return false;
		}
		final ItemStack inventoryItem = findInventoryItem(player, searchKey, miraculous.getFavoriteFoodTag());
		if (inventoryItem.m_41619_()) {
			return false;
		}
		if (!player.m_150110_().f_35937_) {
			inventoryItem.m_41774_(1);
		}
		final double x = player.m_20185_();
		final double y = player.m_20186_();
		final double z = player.m_20189_();
		player.getPersistentData().m_128379_(IntegrationKwamiManager.keyTable[2] + miraculousId, false);
		player.getPersistentData().m_128379_(IntegrationKwamiManager.keyTable[0] + miraculousId, false);
		if (player instanceof ServerPlayer) {
			final ServerPlayer serverPlayer = (ServerPlayer)player;
			IntegrationPacketHandler.sendToPlayer(new ClientboundSyncCustomKwamiStatePacket(miraculousId, false, false), serverPlayer);
		}
		final SoundEvent soundEvent = ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation(IntegrationKwamiManager.keyTable[7], IntegrationKwamiManager.keyTable[5]));
		if (soundEvent != null) {
			serverLevel.m_5594_(null, BlockPos.m_274561_(x, y, z), soundEvent, SoundSource.PLAYERS, 1.0f, 1.0f);
		}
		else {
			serverLevel.m_5594_(null, BlockPos.m_274561_(x, y, z), SoundEvents.f_12321_, SoundSource.PLAYERS, 1.0f, 1.0f);
		}
		serverLevel.m_7967_(new ExperienceOrb(serverLevel, x, y, z, 3));
		return true;
	}
	
	public static boolean hasInventoryItem(final Player player, final long key, final String itemId) {
		final long searchKey = key ^ 0x60B753BB17A8L;
		final int state = CuriosItemFinder.state;
		if (state == 0 && player == null) {
			return false;
		}
		final boolean empty = findInventoryItem(player, searchKey, itemId).m_41619_();
		if (state == 0) {
			return !empty;
		}
		return empty;
	}
	
	public static ItemStack findInventoryItem(final Player player, final long key, final String itemId) {
		final int state = CuriosItemFinder.state;
		int slot = 0;
		if (key <= 0L || state != 0 || itemId != null) {
			final boolean emptyId = itemId.isEmpty();
			if (state != 0) {
				slot = emptyId ? 1 : 0;
			}
			else if (!emptyId) {
				final boolean isTag = itemId.startsWith(IntegrationKwamiManager.keyTable[6]);
				if (key > 0L && isTag) {
					final TagKey tagKey = ItemTags.create(new ResourceLocation(itemId));
					for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
						final ItemStack stack = player.m_150109_().m_8020_(i);
						if (!stack.m_41619_() && stack.m_204117_(tagKey)) {
							return stack;
						}
					}
				}
				else if (key <= 0L ? isTag : itemId.contains(":")) {
					final ResourceLocation resourceLocation = new ResourceLocation(itemId);
					int k = 0;
					while (k < player.m_150109_().m_6643_()) {
						final ItemStack stack = player.m_150109_().m_8020_(k);
						if (key > 0L) {
							if (!stack.m_41619_() && ForgeRegistries.ITEMS.getKey(stack.m_41720_()).equals(resourceLocation)) {
								return stack;
							}
							++k;
						}
					}
				}
			}
		}
		// Fall back to any edible item that does not carry the keyTable[1] tag
		while (slot < player.m_150109_().m_6643_()) {
			final ItemStack stack = player.m_150109_().m_8020_(slot);
			if (state != 0) {
				break;
			}
			if (key > 0L) {
				if (!stack.m_41619_() && stack.m_41720_().m_41472_()
						&& !stack.m_204117_(ItemTags.create(new ResourceLocation(IntegrationKwamiManager.keyTable[1])))) {
					return stack;
				}
				++slot;
			}
		}
		return ItemStack.f_41583_;
	}
}
