/*
 * Intercepts each outgoing client chat message and routes it by comparing it with strings decoded
 * into decodeConstants when the class loads, before onClientChat can run. onClientChat tries four
 * cases in order: the RadialMenuHandler guard, a group of messages that open the config locally, a
 * group that asks the server for the config, and a prefix whose remainder goes to
 * BnmsrCommandSystem.invoke. The result or error of that call is echoed to the player. Every
 * matched case first passes the message to m_93783_ and then returns.
 */
package gq.arcstudio.bnmsr.client.chat;

import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.commands.BnmsrCommandSystem;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundRequestConfigPacket;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registers the static listener on the Forge event bus for the client distribution only.
 */
@Mod.EventBusSubscriber(modid = "bnmsr", value = Dist.CLIENT)
public class ChatCommandHandler {
    @SubscribeEvent
    public static void onClientChat(ClientChatEvent event) {
        // declare the input message
        String msg = event.getMessage().trim();
        // A non-null guard wins over every pattern below, and because the event is not cancelled
        // the message is still sent after the config opens.
        final BnmsrClientUtils[] utilsArray = RadialMenuHandler.getGuard();
        // with the guard set, the config is opened without cancelling the message
        if (utilsArray != null) {
            Minecraft.m_91087_().f_91065_.m_93076_().m_93783_(msg);
            BnmsrClientUtils.openConfig(false);
            return;
        }
        // messages handled locally: cancel the message sending and open the config directly
        if (msg.equals(decodeConstants[12]) || msg.equals(decodeConstants[10]) || msg.equals(decodeConstants[14]) || msg.startsWith(decodeConstants[13]) || msg.startsWith(decodeConstants[4])) {
            event.setCanceled(true);
            Minecraft clientInstance = Minecraft.m_91087_();
            clientInstance.f_91065_.m_93076_().m_93783_(msg);
            BnmsrClientUtils.openConfig(false);
            return;
        }
        // messages that request the config from the server
        if (msg.equals(decodeConstants[5]) || msg.equals(decodeConstants[3]) || msg.startsWith(decodeConstants[2]) || msg.startsWith(decodeConstants[9])) {
            // cancel the message sending
            event.setCanceled(true);
            Minecraft clientInstance = Minecraft.m_91087_();
            clientInstance.f_91065_.m_93076_().m_93783_(msg);
            // When the server mod is loaded, the packet is sent and the method returns, because
            // utilsArray is always null past the guard branch. The notice below is therefore
            // reached only when isServerModLoaded is false.
            if (BnmsrClientUtils.isServerModLoaded()){
                BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundRequestConfigPacket(true));
                if (utilsArray == null) {
                    return;
                }
                BnmsrClientUtils.setUtilsArray(new BnmsrClientUtils[5]);
            }
            // otherwise show a notice to the player
            if (clientInstance.f_91074_ != null){
                clientInstance.f_91074_.m_5661_(Component.m_237115_(decodeConstants[0]), false);
            }
            return;
        }
        // Messages that match no group and lack this prefix are left alone and sent normally.
        if (!msg.startsWith(decodeConstants[6])) return;
        String prefix = decodeConstants[1];
        // the text after the prefix is the command to run
        String command = msg.substring(prefix.length());
        event.setCanceled(true);
        Minecraft mc = Minecraft.m_91087_();
        mc.f_91065_.m_93076_().m_93783_(msg);
        try {
            // A null result shows nothing, while any other result is shown as text after the
            // decodeConstants[7] prefix.
            String result = BnmsrCommandSystem.invoke(command, mc.f_91074_, mc.f_91073_, true);
            if (result != null) {
                mc.f_91074_.m_5661_(Component.m_237113_(decodeConstants[7] + result), false);
            }
        } catch (Exception e) {
            String errorMsg = e.getMessage();
            // known errors are shown as translatable text
            if (errorMsg != null && errorMsg.startsWith(decodeConstants[8])) {
                mc.f_91074_.m_5661_(Component.m_237115_(errorMsg), false);
                return;
            }
            // any other error is shown as plain text
            mc.f_91074_.m_5661_(Component.m_237113_(decodeConstants[11] + (errorMsg != null ? errorMsg : decodeConstants[15])), false);
        }
    }
    /**
     * Assigned once by the static initializer with 16 slots, which the handler indexes directly
     * from 0 to 15.
     */
    private static final String[] decodeConstants;
    /**
     * The static initializer sets this to a fresh four-slot array, and the public accessors let
     * other code read or replace it.
     */
    private static String[] decodeBuffer;

    public static void setDecodeBuffer(String[] value) {
        decodeBuffer = value;
    }

    public static String[] getDecodeBuffer() {
        return decodeBuffer;
    }

    // decodes the string table: the first table uses xor key 26, the second 10
    static {
        String[] decoded = new String[16];
        String[] buffer = new String[4];
        int count = 0;
        String table = ".\001U(\022X >@Z+\036E6c\013J7\034Dj#\001g(\034R\033\"\000g6\026D2(\034\r/\000U6\001\026-#\030W.\026\026";
        int tableLength = ".\001U(\022X >@Z+\036E6c\013J7\034Dj#\001g(\034R\033\"\000g6\026D2(\034\r/\000U6\001\026-#\030W.\026\026".length();
        char chunkLength = '%';
        int offset = -1;
        setDecodeBuffer(buffer);
        decode:
        while (true) {
            int xorKey = 26;
            offset++;
            String chunk = table.substring(offset, offset + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int pos = 0;
                do {
                    int keyPart;
                    // Each char is xored with xorKey ^ keyPart, where keyPart cycles every seven
                    // positions. For example, position 0 of a first-table entry uses 26 ^ 87 = 77,
                    // and position 7 reuses it.
                    switch (pos % 7) {
                        case 0:
                            keyPart = 87;
                            break;
                        case 1:
                            keyPart = 116;
                            break;
                        case 2:
                            keyPart = 34;
                            break;
                        case 3:
                            keyPart = 95;
                            break;
                        case 4:
                            keyPart = 105;
                            break;
                        case 5:
                            keyPart = 44;
                            break;
                        default:
                            keyPart = 94;
                            break;
                    }
                    chars[pos] = (char) (chars[pos] ^ (xorKey ^ keyPart));
                    pos++;
                } while (pos < chars.length);
                String value = new String(chars).intern();
                // Pass -1 marks the first table, where continue decode restarts the outer loop and
                // resets xorKey to 26 for every entry. Pass 0 marks the second table, where break
                // leaves only the switch, so xorKey stays 10.
                switch (pass) {
                    case 0:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < tableLength) {
                            chunkLength = table.charAt(offset);
                            break;
                        }
                        // Assigned only after the second table's last entry is stored.
                        decodeConstants = decoded;
                        break decode;
                    default:
                        decoded[count++] = value;
                        if ((offset += chunkLength) < tableLength) {
                            chunkLength = table.charAt(offset);
                            continue decode;
                        }
                        // When the first table is exhausted, the second table replaces it with its
                        // own first length, and offset is reset so the shared increment starts at
                        // 0.
                        table = "?\020E&\021\00672\020N<\004\006'8\014^0\021\006\023?\020E&\021\00672\020N<\004\00631\021J4\017\023?\020E&\021\00672\020N<\004\00682\035I9C\023?\020E&\021\00672\020N<\004\006'8\014^0\021\r?\020E&\021\006=3\010G>\006\006\014\372\037z0\020S8)D\010\362\005\017>\021E8\002H0.PJ;\016U&s\024?\020E&\021\00672\020N<\004\00631\021J4\017\006\023?\020E&\021\00672\020N<\004\00671\027M;\027\011\372\035m'\021I&g^\014?\020E&\021\00672\020N<\004\024?\020E&\021\00672\020N<\004\00671\027M;\027\006\022?\020E&\021\00672\020N<\004\00682\035I9\007(\020C;\014Q:";
                        tableLength = "?\020E&\021\00672\020N<\004\006'8\014^0\021\006\023?\020E&\021\00672\020N<\004\00631\021J4\017\023?\020E&\021\00672\020N<\004\00682\035I9C\023?\020E&\021\00672\020N<\004\006'8\014^0\021\r?\020E&\021\006=3\010G>\006\006\014\372\037z0\020S8)D\010\362\005\017>\021E8\002H0.PJ;\016U&s\024?\020E&\021\00672\020N<\004\00631\021J4\017\006\023?\020E&\021\00672\020N<\004\00671\027M;\027\011\372\035m'\021I&g^\014?\020E&\021\00672\020N<\004\024?\020E&\021\00672\020N<\004\00671\027M;\027\006\022?\020E&\021\00672\020N<\004\00682\035I9\007(\020C;\014Q:".length();
                        chunkLength = '\u0014';
                        offset = -1;
                        break;
                }
                xorKey = 10;
                offset++;
                chunk = table.substring(offset, offset + chunkLength);
                pass = 0;
            }
        }
    }
}
