package gq.arcstudio.bnmsr.client;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;

import java.util.Collections;

import net.mcreator.nastyasmiraclestonesmod.client.renderer.SentiplayerRenderer;
import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.network.ConnectionData;
import net.minecraftforge.network.NetworkHooks;

@OnlyIn(Dist.CLIENT)
public class BnmsrClientUtils {
    private static final String[] STRINGS;
    static {
        String[] strings = new String[17];
        int[] ints = new int[2];
        String[] table = new String[1];
        BnmsrClientUtils[] utils = new BnmsrClientUtils[4];
        int count = 0;
        BnmsrClientUtils.setUtilsArray(utils);
        String encoded = "OG\030)xJ@TF)=SO]W\011OG\030)xJ@TF\007OG\030)x[_";
        int encodedLength = "OG\030)xJ@TF)=SO]W\011OG\030)xJ@TF\007OG\030)x[_".length();
        char chunkLength = '\u000F';
        int position = -1;
        BnmsrClientUtils.setCurrentString("");
        BnmsrClientUtils.setStringTable(table);
        BnmsrClientUtils.setLabelTable(null);
        BnmsrClientUtils.setUtilsBackup(null);
        BnmsrClientUtils.setIntBuffer(ints);
        int key = 88;
        boolean lastBlock = false;
        // Decodes the string table chunk by chunk; the second block uses another key
        while (true) {
            char[] u = encoded.substring(++position, position + chunkLength).toCharArray();
            int l = 0;
            do {
                u[l] ^= (char) (key ^ (l % 7 == 0 ? '{' : l % 7 == 1 ? 'p' : l % 7 == 2 ? '.' : (l % 7 == 3 ? '\u0016' : l % 7 == 4 ? '\u007F' : l % 7 == 5 ? 'v' : 'w')));
                l++;
            } while (l < u.length);
            strings[count++] = new String(u).intern();
            if ((position += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(position);
                continue;
            }
            if (lastBlock) {
                break;
            }
            encoded = "|\177<\000d\rl\177.\006xxyxM%\020qq\004ts%\032\022xq8\033kua|M%\020qqJ}};\032\rxq8\035kua|M%\020qq/t{\"\021~ft\177fv\000xlal`)\0072q{m{8\r2dyxk)\0062c|}wc\007iqc|<<\032z\003l\177.\011xq8\035kua|#\ru}\"\023BaeFa8\025o`\005{|!\007o\005j\177-\030q\005jf-\022{\005{|!\007o\rxq8\035kua|M(\033jz";
            encodedLength = "|\177<\000d\rl\177.\006xxyxM%\020qq\004ts%\032\022xq8\033kua|M%\020qqJ}};\032\rxq8\035kua|M%\020qq/t{\"\021~ft\177fv\000xlal`)\0072q{m{8\r2dyxk)\0062c|}wc\007iqc|<<\032z\003l\177.\011xq8\035kua|#\ru}\"\023BaeFa8\025o`\005{|!\007o\005j\177-\030q\005jf-\022{\005{|!\007o\rxq8\035kua|M(\033jz".length();
            chunkLength = '\u0005';
            position = -1;
            key = 98;
            lastBlock = true;
        }
        STRINGS = strings;
        BnmsrClientUtils.lastInventoryCloseTime = 0L;
        BnmsrClientUtils.serverModLoaded = false;
    }

    public static long lastInventoryCloseTime;
    private static boolean serverModLoaded;

    public static ResourceLocation getSentiplayerTexture(SentiplayerEntity entity) {
        return Minecraft.m_91087_().m_91290_().m_114382_(entity) instanceof SentiplayerRenderer ? ((SentiplayerRenderer)Minecraft.m_91087_().m_91290_().m_114382_(entity)).getTextureLocation(entity) : new ResourceLocation(STRINGS[8]);
    }

    public static boolean isServerModLoaded() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91091_()) return true;
        if (mc.m_91403_() == null) return false;
        Connection connection = mc.m_91403_().m_104910_();
        if (connection == null) return serverModLoaded;
        ConnectionData data = NetworkHooks.getConnectionData(connection);
        if (data == null) return serverModLoaded;
        if (data.getModList().contains(STRINGS[15])) return true;
        if (data.getChannels().containsKey(new ResourceLocation(STRINGS[12], STRINGS[5]))) return true;
        if (serverModLoaded) return true;
        return false;
    }

    public static void openConfig(boolean hasModScreen) {
        BnmsrClientPacketHandler.handleOpenConfig(hasModScreen, Collections.emptyMap());
    }

    public static Player getLocalPlayer() {
        return Minecraft.m_91087_() == null ? null : Minecraft.m_91087_().f_91074_;
    }

    public static String getStaffAnimFallback(ItemStack itemstack) {
        try {
            if (Minecraft.m_91087_().f_91074_ == null) return null;
            if (itemstack != Minecraft.m_91087_().f_91074_.m_21205_() && itemstack != Minecraft.m_91087_().f_91074_.m_21206_()) {
                return null;
            }
            String staffState = BnmsrVariableManager.get(Minecraft.m_91087_().f_91074_, STRINGS[14], false);
            if (staffState == null || staffState.isEmpty()) {
                return null;
            } else if (staffState.equals(STRINGS[13])) {
                return STRINGS[3];
            } else if (staffState.equals(STRINGS[2])) {
                return STRINGS[7];
            } else if (staffState.equals(STRINGS[1])) {
                return STRINGS[6];
            } else if (staffState.equals(STRINGS[9])) {
                return STRINGS[4];
            } else if (staffState.equals(STRINGS[11])) {
                return STRINGS[10];
            } else if (staffState.equals(STRINGS[0])) {
                return STRINGS[16];
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            return null;
        }
    }

    public static void setServerModLoaded(boolean loaded) {
        serverModLoaded = loaded;
    }

    private static BnmsrClientUtils[] utilsArray;
    private static BnmsrClientUtils[] utilsBackup;
    private static String stringTable[];
    private static String currentString;
	private static String[] labelTable;
	private static int[] intBuffer;

    public static void setUtilsArray(BnmsrClientUtils[] array) {
        BnmsrClientUtils.utilsArray = array;
    }

    public static BnmsrClientUtils[] getUtilsArray() {
        return BnmsrClientUtils.utilsArray;
    }

    public static void setUtilsBackup(BnmsrClientUtils[] backup) {
        BnmsrClientUtils.utilsBackup = backup;
    }

    public static BnmsrClientUtils[] getUtilsBackup() {
        return BnmsrClientUtils.utilsBackup;
    }

    public static BnmsrClientUtils[] getContext() {
        return getUtilsArray();
    }

    public static void setStringTable(String[] table) {
        BnmsrClientUtils.stringTable = table;
    }

    public static String[] getStringTable() {
        return BnmsrClientUtils.stringTable;
    }

    public static void setCurrentString(String current) {
        BnmsrClientUtils.currentString = current;
    }

    public static String getCurrentString() {
        return BnmsrClientUtils.currentString;
    }

    public static void setLabelTable(String[] labels) {
    	BnmsrClientUtils.labelTable = labels;
    }

    public static String[] getLabelTable() {
        return BnmsrClientUtils.labelTable;
    }

    public static void setIntBuffer(int[] buffer) {
    	BnmsrClientUtils.intBuffer = buffer;
    }

    public static int[] getIntBuffer() {
        return BnmsrClientUtils.intBuffer;
    }
}
