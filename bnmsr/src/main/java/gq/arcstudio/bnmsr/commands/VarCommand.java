package gq.arcstudio.bnmsr.commands;

import gq.arcstudio.bnmsr.api.commands.BnmsrCommand;
import gq.arcstudio.bnmsr.api.commands.BnmsrCommandContext;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariable;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.api.vars.BnmsrVariableRegistry;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ClientboundInvokeCommandPacket;
import gq.arcstudio.bnmsr.network.ClientboundSyncServerVarsPacket;
import gq.arcstudio.bnmsr.network.ServerboundInvokeCommandPacket;
import gq.arcstudio.bnmsr.util.KwamiManager;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;

public class VarCommand implements BnmsrCommand {

    private static int state;

    private static final String[] strings;

    static {
        String[] decoded = new String[24];
        int count = 0;
        setState(0);
        // 数据由若干段组成，每段前一个字符为下一段的长度
        String data = "\023\017&\033Jf\"\027\014$\024JdE\007M+\027FySZ\025(\013\005dN\000<:\034Y|D\006<:\020Oo";
        int dataLength = "\023\017&\033Jf\"\027\014$\024JdE\007M+\027FySZ\025(\013\005dN\000<:\034Y|D\006<:\020Oo"
                .length();
        int chunkLength = '\u0006';
        int pos = -1;
        int key = 19;
        boolean lastPart = false;
        while (true) {
            pos++;
            decoded[count++] = decrypt(data.substring(pos, pos + chunkLength).toCharArray(), key);
            pos += chunkLength;
            if (pos < dataLength) {
                chunkLength = data.charAt(pos);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "%>\026&xVw5\177\031%tKah'\03297M}44\034\"jLv44\037\010f6\027${Y\177f\n5k\r*k\030`#%[\n%k\r*k\030`#%[\"%>\026&xVw5\177\031%tKah'\03297V|2\016\030'p]}2\016\010\"}]\002\006\"\004f\021\010k\010f6\027${Y\177f\n%k\r*k\030`#%[\004f\021\010k\"%>\026&xVw5\177\031%tKah4\0119vJ=(>$;|J~/\"\010\"vV\00354\017\003!4\017\003!4\017\00300\011\002\006\"\n5k\r*k\030`#%[\016-&\032&py\17710\0028_]w\00354\017\017\010>[.wLz2([-vM}\"\030%>\026&xVw5\177\031%tKah'\03297M`'6\036\006!=\024)xT";
            dataLength = "%>\026&xVw5\177\031%tKah'\03297M}44\034\"jLv44\037\010f6\027${Y\177f\n5k\r*k\030`#%[\n%k\r*k\030`#%[\"%>\026&xVw5\177\031%tKah'\03297V|2\016\030'p]}2\016\010\"}]\002\006\"\004f\021\010k\010f6\027${Y\177f\n%k\r*k\030`#%[\004f\021\010k\"%>\026&xVw5\177\031%tKah4\0119vJ=(>$;|J~/\"\010\"vV\00354\017\003!4\017\003!4\017\00300\011\002\006\"\n5k\r*k\030`#%[\016-&\032&py\17710\0028_]w\00354\017\017\010>[.wLz2([-vM}\"\030%>\026&xVw5\177\031%tKah'\03297M`'6\036\006!=\024)xT"
                    .length();
            chunkLength = '\u001f';
            pos = -1;
            key = 33;
            lastPart = true;
        }
        strings = decoded;
    }

    // 逐字符异或解密
    private static String decrypt(char[] chars, int key) {
        int index = 0;
        do {
            int mask;
            switch (index % 7) {
                case 0:
                    mask = 103;
                    break;
                case 1:
                    mask = 112;
                    break;
                case 2:
                    mask = 90;
                    break;
                case 3:
                    mask = 106;
                    break;
                case 4:
                    mask = 56;
                    break;
                case 5:
                    mask = 25;
                    break;
                default:
                    mask = 50;
                    break;
            }
            chars[index] = (char) (chars[index] ^ (key ^ mask));
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }

    @Override
    public String getName() {
        return strings[16];
    }

    private static boolean isServerModLoaded() {
        // 仅在客户端有值，服务端返回 null
        Boolean loaded = DistExecutor.unsafeCallWhenOn(Dist.CLIENT, () -> () -> BnmsrClientUtils.isServerModLoaded());
        return loaded != null && loaded;
    }

    @Override
    public String execute(BnmsrCommandContext context, List<String> args) throws Exception {
        String varName;
        String selector;
        String value = null;
        String fallback = null;

        if (args.size() < 2) {
            throw new IllegalArgumentException();
        }
        String action = args.get(0);

        if (action.equalsIgnoreCase(strings[20])) {
            if (args.size() == 3) {
                varName = args.get(1);
                selector = context.isClient() ? strings[7] : context.source() == null ? strings[0] : strings[7];
                value = args.get(2);
            } else if (args.size() >= 4) {
                varName = args.get(1);
                selector = args.get(2);
                value = args.get(3);
            } else {
                throw new IllegalArgumentException();
            }
        } else if (action.equalsIgnoreCase(strings[15])) {
            if (args.size() == 2) {
                varName = args.get(1);
                selector = context.isClient() ? strings[17] : context.source() == null ? strings[23] : strings[17];
            } else if (args.size() == 3) {
                varName = args.get(1);
                selector = args.get(2);
            } else {
                varName = args.get(1);
                selector = args.get(2);
                fallback = args.get(3);
            }
        } else {
            throw new IllegalArgumentException();
        }
        BnmsrVariable variable = BnmsrVariableRegistry.get(varName)
                .orElseThrow(() -> new IllegalArgumentException(strings[2]));

        // 客户端且服务端也装有本模组
        boolean clientWithServerMod = context.isClient() && isServerModLoaded();

        // 检查变量是否允许在请求端执行
        if (context.isClient() && !variable.isClientSide() && clientWithServerMod) {
            throw new IllegalArgumentException(strings[6]);
        }
        if (!context.isClient() && !variable.isServerSide()) {
            throw new IllegalArgumentException(strings[1]);
        }

        // 非 OP 玩家只能操作自身，且不能操作全局变量
        if (!context.isClient() && context.getPlayer() != null) {
            ServerPlayer player = context.getPlayer();
            if (!player.m_20310_(2)) {
                boolean allPlayersSelf = EntitySelectors.selectEntities(selector, context.source(), context.level(), context.isClient()).stream()
                        .allMatch(entity -> entity == context.getPlayer());
                if (!allPlayersSelf || selector.equals(strings[23])) {
                    throw new IllegalAccessException(strings[12]);
                }
            }
        }

        // 实体选择器计算
        List<Entity> targets = EntitySelectors.selectEntities(selector, context.source(), context.level(), context.isClient());
        if (targets.isEmpty() && !selector.equals(strings[23])) {
            return strings[21];
        }

        if (action.equalsIgnoreCase(strings[13])) {
            if (selector.equals(strings[23])) {
                // 全局变量设置逻辑
                BnmsrVariableManager.set(null, varName, value, context.isClient());
                if (!context.sideForced() && variable.isClientSide() && variable.isServerSide()) {
                    if (!context.isClient()) {
                        // 服务端同步到所有客户端
                        BnmsrPacketHandler.INSTANCE.send(
                                PacketDistributor.ALL.noArg(),
                                new ClientboundInvokeCommandPacket(strings[10] + varName + strings[3] + value)
                        );
                    } else if (clientWithServerMod) {
                        // 客户端同步到服务端
                        BnmsrPacketHandler.INSTANCE.sendToServer(
                                new ServerboundInvokeCommandPacket(strings[18] + varName + strings[9] + value)
                        );
                    }
                }

                // 服务端变量同步后广播
                if (!context.isClient()) {
                    BnmsrPacketHandler.INSTANCE.send(
                            PacketDistributor.ALL.noArg(),
                            new ClientboundSyncServerVarsPacket(BnmsrVariableManager.getServerGlobalVars())
                    );
                    if (strings[19].equals(varName)) {
                        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
                        if (server != null) {
                            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                                KwamiManager.syncKwamiStates(player);
                            }
                        }
                    }
                }
            } else {
                // 实体变量设置逻辑
                for (Entity entity : targets) {
                    BnmsrVariableManager.set(entity, varName, value, context.isClient());
                    if (context.sideForced() || !variable.isClientSide() || !variable.isServerSide()) {
                        continue;
                    }
                    if (context.isClient()) {
                        if (clientWithServerMod) {
                            // 客户端向服务端同步玩家数据变量
                            BnmsrPacketHandler.INSTANCE.sendToServer(
                                    new ServerboundInvokeCommandPacket(strings[4] + varName + strings[8] + value)
                            );
                        }
                    } else if (entity instanceof ServerPlayer) {
                        // 服务端同步到特定在线玩家
                        ServerPlayer player = (ServerPlayer) entity;
                        BnmsrPacketHandler.INSTANCE.sendTo(
                                new ClientboundInvokeCommandPacket(strings[5] + varName + strings[11] + value),
                                player.f_8906_.f_9742_,
                                NetworkDirection.PLAY_TO_CLIENT
                        );
                    }
                }
            }
            return value;
        }

        if (!action.equalsIgnoreCase(strings[14])) {
            return "";
        }

        // 实体或全局变量获取逻辑
        String result;
        if (selector.equals(strings[23])) {
            result = BnmsrVariableManager.get(null, varName, context.isClient());
        } else {
            result = targets.isEmpty() ? variable.getDefaultValue()
                    : BnmsrVariableManager.get(targets.get(0), varName, context.isClient());
        }

        if (fallback == null) {
            return result;
        }

        return String.valueOf(fallback.equalsIgnoreCase(result));
    }

    @Override
    public String getUsage() {
        return strings[22];
    }

    public static void setState(int ix) {
        state = ix;
    }

    public static int getState() {
        return state;
    }

    public static int getSideFlag() {
        int i = getState();
        if (i == 0) return 114;
        else return 0;
    }
}
