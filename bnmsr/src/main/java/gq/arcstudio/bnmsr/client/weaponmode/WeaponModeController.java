package gq.arcstudio.bnmsr.client.weaponmode;

import gq.arcstudio.bnmsr.api.BeeMode;
import gq.arcstudio.bnmsr.api.ButterflyMode;
import gq.arcstudio.bnmsr.api.FoxMode;
import gq.arcstudio.bnmsr.api.PeacockMode;
import gq.arcstudio.bnmsr.api.SnakeMode;
import gq.arcstudio.bnmsr.api.StaffMode;
import gq.arcstudio.bnmsr.api.TransformationMode;
import gq.arcstudio.bnmsr.api.TurtleMode;
import gq.arcstudio.bnmsr.api.YoyoMode;
import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.client.gui.screens.KwamiOption;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import net.mcreator.nastyasmiraclestonesmod.NastyasMiracleStonesModMod;
import net.mcreator.nastyasmiraclestonesmod.network.KwamiHideMessage;
import net.mcreator.nastyasmiraclestonesmod.network.TestWeaponModeMessage;
import net.mcreator.nastyasmiraclestonesmod.network.TransformationMessage;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class WeaponModeController {
	private static BnmsrClientUtils[] utilities;

	private static final String[] decodedStrings;

	static {
		String[] strings = new String[20];
		int i = 0;
		BnmsrClientUtils[] utilities = new BnmsrClientUtils[2];
		String decoderString = "\013WNb=\006\010WHi4)\005\013WNb=\007\010KN~9*\\\005\010HN~<\005\013WNb=\004\032\\B\177";
		int len = "\013WNb=\006\010WHi4)\005\013WNb=\007\010KN~9*\\\005\010HN~<\005\013WNb=\004\032\\B\177".length();
		WeaponModeController.setUtilities(utilities);
		char chunkLength = '\u0005';
		int pos = -1;
		int seed = 43;
		boolean lastTable = false;

		while (true) {
			pos++;
			char[] chars = decoderString.substring(pos, pos + chunkLength).toCharArray();
			int tpos = 0;
			// the first character is decoded before the bound is checked
			do {
				int key;
				switch (tpos % 7) {
					case 0:
						key = 80;
						break;
					case 1:
						key = 20;
						break;
					case 2:
						key = 10;
						break;
					case 3:
						key = 39;
						break;
					case 4:
						key = 115;
						break;
					case 5:
						key = 102;
						break;
					default:
						key = 18;
						break;
				}
				chars[tpos] = (char) (chars[tpos] ^ (seed ^ key));
				tpos++;
			} while (tpos < chars.length);

			strings[i++] = new String(chars).intern();
			if ((pos += chunkLength) < len) {
				chunkLength = decoderString.charAt(pos);
				continue;
			}
			if (lastTable) {
				break;
			}
			// switch to the second table, decoded with another seed
			decoderString = "l*4\037]\006n%8\011K_\005l\"\"\027O\005}!8\024K\006n%8\011K_\004c<9\031\010c<9\031FZ$d\006n%8\011K_\005}!8\024K\005}!8\024K\006~!>\037B_\005~>8\010J\010c<9\031FZ$x";
			len = "l*4\037]\006n%8\011K_\005l\"\"\027O\005}!8\024K\006n%8\011K_\004c<9\031\010c<9\031FZ$d\006n%8\011K_\005}!8\024K\005}!8\024K\006~!>\037B_\005~>8\010J\010c<9\031FZ$x".length();
			chunkLength = '\u0005';
			pos = -1;
			seed = 93;
			lastTable = true;
		}
		decodedStrings = strings;
	}

	public static void applyYoyoMode(ItemStack stack, YoyoMode mode, int toolVersion) {
		int currentMode;
		BnmsrClientUtils[] array = getUtilities();
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

		if (array == null || itemKey != null) {
			String itemName = itemKey.m_135815_().toLowerCase();

			if (itemName.contains(decodedStrings[17])) {
				currentMode = 1;
			} else if (array == null) {
				currentMode = 0;
			} else if (itemName.contains(decodedStrings[9])) {
				currentMode = 2;
			} else if (itemName.contains(decodedStrings[0])) {
				currentMode = 3;
			} else if (itemName.contains(decodedStrings[7]) || itemName.contains(decodedStrings[3])) {
				currentMode = 4;
			} else {
				currentMode = 0;
			}
		} else {
			currentMode = 0;
		}

		int targetMode = mode.ordinal();
		sendWeaponModeMessages(currentMode, targetMode, Math.max(1, toolVersion));
	}

	public static void applyStaffMode(ItemStack stack, StaffMode mode, int toolVersion) {
		int currentMode;
		int targetMode;
		BnmsrClientUtils[] array = getUtilities();
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

		if (array != null && itemKey == null) {
			currentMode = 0;
			targetMode = mode.ordinal();
		} else {
			String itemName = itemKey.m_135815_().toLowerCase();

			if (array == null) {
				currentMode = itemName.contains(decodedStrings[13]) ? 1 : 0;
				targetMode = itemName.contains(decodedStrings[0]) ? 1 : 0;
			} else {
				if (itemName.contains(decodedStrings[13]) || itemName.contains(decodedStrings[12]) || itemName.contains(decodedStrings[19])) {
					currentMode = 1;
				} else if (itemName.contains(decodedStrings[0])) {
					currentMode = 2;
				} else if (itemName.contains(decodedStrings[7])) {
					currentMode = 3;
				} else {
					currentMode = 0;
				}
				targetMode = mode.ordinal();
			}
		}

		sendWeaponModeMessages(currentMode, targetMode, Math.max(1, toolVersion));
	}

	public static void applyBeeMode(ItemStack stack, BeeMode mode, int toolVersion) {
		int currentMode;
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		BnmsrClientUtils[] array = getUtilities();

		if (array == null || itemKey != null) {
			String itemName = itemKey.m_135815_().toLowerCase();

			if (itemName.contains(decodedStrings[1])) {
				currentMode = 1;
			} else if (array == null) {
				currentMode = 0;
			} else if (itemName.contains(decodedStrings[7]) || itemName.contains(decodedStrings[16])) {
				currentMode = 2;
			} else {
				currentMode = 0;
			}
		} else {
			currentMode = 0;
		}

		int targetMode = mode.ordinal();
		sendWeaponModeMessages(currentMode, targetMode, Math.max(1, toolVersion));
	}

	public static void applyButterflyMode(ItemStack stack, ButterflyMode mode, int toolVersion) {
		int currentMode;
		int targetMode;
		BnmsrClientUtils[] array = getUtilities();
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

		if (array == null || itemKey != null) {
			String itemName = itemKey.m_135815_().toLowerCase();

			if (array == null) {
				currentMode = itemName.contains(decodedStrings[18]) ? 1 : 0;
				targetMode = itemName.contains(decodedStrings[7]) ? 1 : 0;
			} else {
				if (itemName.contains(decodedStrings[18]) || itemName.contains(decodedStrings[4])) {
					currentMode = 1;
				} else if (itemName.contains(decodedStrings[7])) {
					currentMode = 2;
				} else {
					currentMode = 0;
				}
				targetMode = mode.ordinal();
			}
		} else {
			currentMode = 0;
			targetMode = mode.ordinal();
		}

		sendWeaponModeMessages(currentMode, targetMode, Math.max(1, toolVersion));
	}

	public static void applyPeacockMode(ItemStack stack, PeacockMode mode, int toolVersion) {
		int currentMode;
		int targetMode;
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
		BnmsrClientUtils[] array = getUtilities();

		if (array == null || itemKey != null) {
			String itemName = itemKey.m_135815_().toLowerCase();

			if (array == null) {
				currentMode = itemName.contains(decodedStrings[8]) ? 1 : 0;
				targetMode = itemName.contains(decodedStrings[7]) ? 1 : 0;
			} else {
				if (itemName.contains(decodedStrings[8]) || itemName.contains(decodedStrings[11]) || itemName.contains(decodedStrings[14])) {
					currentMode = 1;
				} else if (itemName.contains(decodedStrings[7])) {
					currentMode = 2;
				} else {
					currentMode = 0;
				}
				targetMode = mode.ordinal();
			}
		} else {
			currentMode = 0;
			targetMode = mode.ordinal();
		}

		sendWeaponModeMessages(currentMode, targetMode, Math.max(1, toolVersion));
	}

	public static void applyFoxMode(ItemStack stack, FoxMode mode, int toolVersion) {
		int currentMode;
		int targetMode;
		BnmsrClientUtils[] array = getUtilities();
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

		if (array == null || itemKey != null) {
			String itemName = itemKey.m_135815_().toLowerCase();

			if (array == null) {
				currentMode = itemName.contains(decodedStrings[15]) ? 1 : 0;
				targetMode = itemName.contains(decodedStrings[6]) ? 1 : 0;
			} else {
				if (itemName.contains(decodedStrings[15]) || itemName.contains(decodedStrings[10])) {
					currentMode = 1;
				} else if (itemName.contains(decodedStrings[6])) {
					currentMode = 2;
				} else {
					currentMode = 0;
				}
				targetMode = mode.ordinal();
			}
		} else {
			currentMode = 0;
			targetMode = mode.ordinal();
		}

		sendWeaponModeMessages(currentMode, targetMode, Math.max(1, toolVersion));
	}

	public static void applyTurtleMode(ItemStack stack, TurtleMode mode, int toolVersion) {
		int currentMode;
		int targetMode;
		BnmsrClientUtils[] array = getUtilities();
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

		if (array == null || itemKey != null) {
			String itemName = itemKey.m_135815_().toLowerCase();

			if (array == null) {
				currentMode = 0;
				targetMode = itemName.contains(decodedStrings[2]) ? 1 : 0;
			} else {
				if (itemName.contains(decodedStrings[2])) {
					currentMode = 1;
				} else if (itemName.contains(decodedStrings[7])) {
					currentMode = 2;
				} else {
					currentMode = 0;
				}
				targetMode = mode.ordinal();
			}
		} else {
			currentMode = 0;
			targetMode = mode.ordinal();
		}

		sendWeaponModeMessages(currentMode, targetMode, Math.max(1, toolVersion));

		if (BnmsrClientUtils.getUtilsArray() == null) {
			WeaponModeController.setUtilities(new BnmsrClientUtils[2]);
		}
	}

	public static void applySnakeMode(ItemStack stack, SnakeMode mode, int toolVersion) {
		int currentMode;
		int targetMode;
		BnmsrClientUtils[] array = getUtilities();
		ResourceLocation itemKey = ForgeRegistries.ITEMS.getKey(stack.m_41720_());

		if (array != null && itemKey == null) {
			currentMode = 0;
			targetMode = mode.ordinal();
		} else {
			String itemName = itemKey.m_135815_().toLowerCase();

			if (array == null) {
				currentMode = 0;
				targetMode = itemName.contains(decodedStrings[5]) ? 1 : 0;
			} else {
				if (itemName.contains(decodedStrings[5])) {
					currentMode = 1;

					if (array == null) {
						BnmsrClientUtils.setUtilsArray(new BnmsrClientUtils[2]);
					}
				} else if (itemName.contains(decodedStrings[7])) {
					currentMode = 2;
				} else {
					currentMode = 0;
				}
				targetMode = mode.ordinal();
			}
		}

		sendWeaponModeMessages(currentMode, targetMode, Math.max(1, toolVersion));
	}

	// Cycles the weapon forward one mode per message until the target mode is reached.
	private static void sendWeaponModeMessages(int currentMode, int targetMode, int toolVersion) {
		BnmsrClientUtils[] array = getUtilities();
		int clicksNeeded = (targetMode - currentMode + toolVersion) % toolVersion;

		if (array != null) {
			if (clicksNeeded <= 0) {
				return;
			}

			BnmsrUtils.bypassWeaponModeStall = true;
			int i = 0;
			try {
				while (i < clicksNeeded) {
					NastyasMiracleStonesModMod.PACKET_HANDLER.sendToServer(new TestWeaponModeMessage(1, 0));

					i++;
				}
			} finally {
				BnmsrUtils.bypassWeaponModeStall = false;
			}
		} else {
			BnmsrUtils.bypassWeaponModeStall = false;
		}
	}

	public static void applyTransformationMode(TransformationMode mode) {
		Minecraft mc = Minecraft.m_91087_();
		BnmsrClientUtils[] bnmsrClientUtils = getUtilities();

		if (bnmsrClientUtils != null && mode == TransformationMode.PROCEED) {
			BnmsrUtils.bypassTransformationStall = true;
			try {
				NastyasMiracleStonesModMod.PACKET_HANDLER.sendToServer(new TransformationMessage(1, 0));
			} finally {
				BnmsrUtils.bypassTransformationStall = false;
			}
		} else {
			LocalPlayer clientTarget;

			if (bnmsrClientUtils == null || mc.f_91074_ != null) {
				clientTarget = mc.f_91074_;
			} else
				return;

			BnmsrUtils.updateMainMiraculous(clientTarget, mode.getCapabilityValue());
		}
	}

	public static void hideKwami(KwamiOption.KwamiDisplayMode displayMode, KwamiType type) {
		// Set bypass flag to prevent stall for Kwami hide
		BnmsrUtils.bypassKwamiHideStall = true;
		try {
			// Send the message
			NastyasMiracleStonesModMod.PACKET_HANDLER.sendToServer(new KwamiHideMessage(1, 0));
		} finally {
			// Reset bypass flag
			BnmsrUtils.bypassKwamiHideStall = false;
		}
	}

	public static void setUtilities(BnmsrClientUtils[] utilities) {
		WeaponModeController.utilities = utilities;
	}

	public static BnmsrClientUtils[] getUtilities() {
		return utilities;
	}
}
