/*
 * Registers one menu type through a Forge deferred register, whose namespace and entry name come
 * from a string table decoded in the static initializer. When a client opens the menu, the factory
 * reads an entity id and a block position from the extra-data buffer, logs them and looks up the
 * entity. It builds a SentiMirrorMenu only if the active flag is set and the entity is a
 * SentiplayerEntity; otherwise it returns null.
 */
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
	/**
	 * Read by the factory on every menu creation, not at registration, so a later setActive(false)
	 * makes subsequent factory calls return null.
	 */
	private static boolean active;
	private static final String[] decodedStrings;

	static {
		setActive(true);

		// Decodes the packed string table: each chunk is prefixed by its length and XOR-masked
		String[] strings = new String[6];
		// Next free slot in the six-entry table; the two packed sources together must yield
		// exactly six chunks, or the array write fails.
		int count = 0;
		String packed = "+'t>!\006DH.s/&\006\007H%r/o\024\021\035%y{ \000^\006$i{.R-\r%i2?\036\037\021.owo;:Rk\005\n%p(=9+'t>!\006DH\030x5;\033\016\004*d>=7\020\034\"i\"o\024\021\035%ywo\021\014\r*i2!\025^;.s/&?\027\0329r)\002\027\020\0350+'t>!\006DH\010o>.\006\027\006,=\010*\034\n\001\006t)=\035\014%.s.o\024\021\032kx5;\033\n\021kT\037uR";
		int packedLength = "+'t>!\006DH.s/&\006\007H%r/o\024\021\035%y{ \000^\006$i{.R-\r%i2?\036\037\021.owo;:Rk\005\n%p(=9+'t>!\006DH\030x5;\033\016\004*d>=7\020\034\"i\"o\024\021\035%ywo\021\014\r*i2!\025^;.s/&?\027\0329r)\002\027\020\0350+'t>!\006DH\010o>.\006\027\006,=\010*\034\n\001\006t)=\035\014%.s.o\024\021\032kx5;\033\n\021kT\037uR".length();
		char chunkLength = '3';
		int key = 110;
		boolean secondPart = false;
		int[] mask = {6, 37, 115, 53, 33, 28, 16};
		int offset = -1;
		while (true) {
			offset++;
			// Each chunk's characters are XORed with key combined with a mask entry chosen by
			// position modulo seven, so the mask restarts with every chunk.
			char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
			int index = 0;
			do {
				chars[index] = (char) (chars[index] ^ (key ^ mask[index % 7]));
				index++;
			} while (index < chars.length);
			strings[count++] = new String(chars).intern();
			offset += chunkLength;
			if (offset < packedLength) {
				// The character after a chunk is the next chunk's length, and the offset++ at the
				// loop top steps past it.
				chunkLength = packed.charAt(offset);
				continue;
			}
			if (secondPart) {
				break;
			}
			// When the first source ends, the loop runs once more over a second source with its
			// own first length and key; secondPart stops it when that one ends too.
			packed = "\034)t(!*\024\006>h3:\011O-n|8\032\nUl";
			packedLength = "\034)t(!*\024\006>h3:\011O-n|8\032\nUl".length();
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
				
				// The lookup and the logging run before the inactive check, so they happen even
				// when null is returned.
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
	}
	public static boolean isActive() {
		return active;
	}
	public static boolean isInactive() {
		return !isActive();
	}

}
