package gq.arcstudio.bnmsr.commands;

import gq.arcstudio.bnmsr.api.commands.BnmsrCommand;
import gq.arcstudio.bnmsr.api.commands.BnmsrCommandContext;
import gq.arcstudio.bnmsr.api.commands.BnmsrCommandRegistry;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ClientboundInvokeCommandPacket;
import gq.arcstudio.bnmsr.network.ServerboundInvokeCommandPacket;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;

public class BnmsrCommandSystem {
    private static final String[] messages;
    private static final long[] keyData;
    private static final Integer[] cache = new Integer[3];
    private static int state = 0;

    // Decodes the message table and the key data used by decodeCached.
    static {
        String[] decoded = new String[7];
        int count = 0;
        String data = "\010\024$\010A\031v\"~i\030\000\026u.c\177EK\006i,b#\036@\037u,gc4M\033v.qc\017%\010A\031v\"~i\030\000\026u.c\177EK\006i,b#\036@\027w,ch\017q\026i\"sf\016Z\001a";
        int length = data.length();
        int chunkLength = '\u0002';
        int key = 61;
        boolean secondBlock = false;
        int pos = -1;
        while (true) {
            pos++;
            char[] chars = data.substring(pos, pos + chunkLength).toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mix = switch (j % 7) {
                    case 0 -> 86;
                    case 1 -> 19;
                    case 2 -> 73;
                    case 3 -> 38;
                    case 4 -> 126;
                    case 5 -> 45;
                    default -> 48;
                };
                chars[j] = (char) (chars[j] ^ (key ^ mix));
            }
            decoded[count++] = new String(chars).intern();
            pos += chunkLength;
            if (pos < length) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (!secondBlock) {
                secondBlock = true;
                data = "3z\"M\031ER#;-N\025XD~p=R\027Y\030#p=V\035Yi>z;\177\031GZ?b*D'3z\"M\031ER#;-N\025XD~p=R\027Y\0303y&E\026_i>z;\177\031GZ?b*D\002#/";
                length = data.length();
                chunkLength = '\'';
                key = 6;
                pos = -1;
                continue;
            }
            break;
        }
        messages = decoded;

        long mask = 8982003110286947909L;
        long[] values = new long[3];
        int index = 0;
        String longData = "`\272\361i6\246s\024@\351l\314b\022\215I\016\205oU;\011{\323";
        int longLength = longData.length();
        int offset = 0;
        try {
            do {
                byte[] bytes = longData.substring(offset, offset + 8).getBytes("ISO-8859-1");
                values[index++] = ((bytes[0] & 0xffL) << 56 | (bytes[1] & 0xffL) << 48
                        | (bytes[2] & 0xffL) << 40 | (bytes[3] & 0xffL) << 32
                        | (bytes[4] & 0xffL) << 24 | (bytes[5] & 0xffL) << 16
                        | (bytes[6] & 0xffL) << 8 | bytes[7] & 0xffL) ^ mask;
                offset += 8;
            } while (offset < longLength);
        } catch (UnsupportedEncodingException e) {
            throw new ExceptionInInitializerError(e);
        }
        keyData = values;
    }

    public static String invoke(String command, Entity entity, Level level, boolean isClient) throws Exception {
        List<String> executions = CommandArgs.splitArguments(command);
        StringBuilder result = new StringBuilder();
        for (String cmd : executions) {
            String output = executeCommand(cmd, entity, level, isClient);
            if (output == null || output.isEmpty()) {
                continue;
            }
            if (result.length() > 0) {
                result.append(messages[3]);
            }
            result.append(output);
        }
        if (BnmsrClientUtils.getUtilsArray() == null) {
            setState(getState() + 1);
        }
        return result.toString();
    }

    private static boolean isModOnServer() {
        Boolean result = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> BnmsrClientUtils.isServerModLoaded());
        if (result == null) return false;
        return result;
    }

    private static String executeCommand(String commandLine, Entity entity, Level level, boolean isClient) throws Exception {
        String expanded = expandPlaceholders(commandLine, entity, level, isClient);
        List<String> tokens = CommandArgs.tokenize(expanded);
        if (tokens.isEmpty()) {
            return "";
        }
        String commandName = tokens.get(0);
        Boolean forceServer = null;
        if (commandName.startsWith(messages[6])) {
            commandName = commandName.substring(2);
            forceServer = true;
        } else if (commandName.startsWith(messages[0])) {
            commandName = commandName.substring(2);
            forceServer = false;
        }
        Optional<BnmsrCommand> optionalCommand = BnmsrCommandRegistry.get(commandName);
        if (optionalCommand.isEmpty()) {
            throw new IllegalArgumentException(messages[1]);
        }
        BnmsrCommand command = optionalCommand.get();
        List<String> commandArgs = tokens.subList(1, tokens.size());
        boolean client;
        if (forceServer != null) {
            client = !forceServer;
        } else {
            if (isClient && !isModOnServer()) {
                client = true;
            } else if (command.isClientSupported() && !command.isServerSupported()) {
                client = true;
            } else if (!command.isClientSupported() && command.isServerSupported()) {
                client = false;
            } else {
                client = isClient;
            }
        }
        if (client && !command.isClientSupported()) {
            throw new IllegalArgumentException(messages[5]);
        } else if (!client && !command.isServerSupported()) {
            throw new IllegalArgumentException(messages[4]);
        }
        if (client != isClient) {
            if (isClient) {
                if (isModOnServer()) {
                    BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundInvokeCommandPacket(expanded));
                    return "";
                }
            } else {
                if (!(entity instanceof ServerPlayer serverPlayer)) {
                    return "";
                }
                BnmsrPacketHandler.INSTANCE.sendTo(new ClientboundInvokeCommandPacket(expanded),
                        serverPlayer.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
                return "";
            }
        }
        List<Entity> targets = new ArrayList<>();

        BnmsrCommandContext context = new BnmsrCommandContext(
                level,
                entity,
                targets,
                isClient,
                forceServer != null
        );
        try {
            return command.execute(context, commandArgs);
        } catch (IllegalArgumentException e) {
            if (e.getMessage() == null || e.getMessage().isEmpty()) {
                throw new IllegalArgumentException(command.getUsage());
            } else {
                throw e;
            }
        }
    }

    private static String expandPlaceholders(String command, Entity entity, Level level, boolean isClient) throws Exception {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < command.length()) {
            char c = command.charAt(i);
            if (c == decodeCached(9200, 8224438683031440845L)) {
                int end = findClosingBracket(command, i);
                if (end == -1) {
                    throw new IllegalArgumentException(messages[2]);
                }
                String inner = command.substring(i + 1, end);
                String result = invoke(inner, entity, level, isClient);
                sb.append(result);
                i = end + 1;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static int findClosingBracket(String command, int start) {
        int depth = 1;
        for (int i = start + 1; i < command.length(); i++) {
            char ch = command.charAt(i);
            if (ch == decodeCached(21865, 4345710793145842519L)) {
                depth++;
            } else if (ch == decodeCached(11059, 2025649325647660300L)) {
                depth--;
            }
            if (depth == 0) {
                return i;
            }
        }
        return -1;
    }

    public static void setState(int newState) {
        state = newState;
    }

    public static int getState() {
        return state;
    }

    private static int decodeCached(int index, long magic) {
        int hash = index;
        hash ^= (int) (magic & 0x7fff);
        hash ^= 0x2e3f;
        if (cache[hash] == null) {
            cache[hash] = (int) (keyData[hash] ^ magic);
        }
        return cache[hash];
    }

    public static int getLimit() {
        if (getState() == 0) return 24;
        return 0;
    }
}
