package gq.arcstudio.bnmsr.init;

import gq.arcstudio.bnmsr.Bnmsr;
import gq.arcstudio.bnmsr.world.inventory.SentiMirrorMenu;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class BnmsrMenus {

	public static final DeferredRegister<MenuType<?>> MENUS;
	public static final RegistryObject<MenuType<SentiMirrorMenu>> SENTI_MIRROR_MENU;
	private static boolean active;
	private static final String[] decodedStrings;

	static {
		setActive(true);

		// Decodes the packed string table: each chunk is prefixed by its length and XOR-masked
		String[] strings = new String[6];
		int count = 0;
		String packed = "";
		int packedLength = "".length();
		char chunkLength = '3';
		int key = 110;
		boolean secondPart = false;
		int[] mask = {6, 37, 115, 53, 33, 28, 16};
		int offset = -1;
		while (true) {
			offset++;
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			packed = "";
			packedLength = "".length();
			chunkLength = '\f';
			offset = -1;
			key = 105;
			secondPart = true;
		}
		decodedStrings = strings;

		MENUS = DeferredRegister.create(ForgeRegistries.MENU_TYPES, decodedStrings[1]);
		SENTI_MIRROR_MENU = MENUS.register(decodedStrings[4],
			() -> IForgeMenuType.create((windowId, inv, extraData) -> {
				int entityId = extraData.m_130242_();
				boolean inactive = isInactive();
				BlockPos pos = extraData.m_130135_();
				
				Bnmsr.LOGGER.info(decodedStrings[3] + entityId + decodedStrings[5] + pos);
				
				Entity entity = inv.f_35978_.m_9236_().m_6815_(entityId);
				if (inactive) {
				    return null;
				}
				if (entity instanceof SentiplayerEntity sentiplayer) {
				    Bnmsr.LOGGER.info(decodedStrings[2]);
				    return new SentiMirrorMenu(windowId, inv, sentiplayer, pos);
				} else {
				    Bnmsr.LOGGER.error(decodedStrings[0] + entityId);
				    return null;
				}
			})
		);
	}

	public static void setActive(boolean flag) {
		active = flag;
		return;
	}
	public static boolean isActive() {
		return active;
	}
	public static boolean isInactive() {
		return !isActive();
	}

}
