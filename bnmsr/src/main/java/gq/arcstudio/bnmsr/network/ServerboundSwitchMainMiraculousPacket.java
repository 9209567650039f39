/*
 * Handles a request to change the player's main miraculous and then start a transformation. The
 * handler reaches another mod's player-variable capability and transformation procedure only
 * through reflection. Unless the mode is PROCEED, it writes the mode's capability value into
 * "main_miraculous" and syncs it. Next it maps the mode, or for PROCEED the stored string, to a
 * KwamiType, and calls setKwamiVisibility if that kwami is hidden. Last it invokes the procedure's
 * execute method while BnmsrUtils.bypassTransformationStall is set.
 */
package gq.arcstudio.bnmsr.network;

import gq.arcstudio.bnmsr.api.TransformationMode;
import gq.arcstudio.bnmsr.api.kwami.KwamiType;
import gq.arcstudio.bnmsr.util.BnmsrUtils;
import gq.arcstudio.bnmsr.util.KwamiManager;

import java.lang.reflect.Method;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.network.NetworkEvent;

/**
 * 切换主奇迹饰品并触发变身的网络包（客户端发往服务端）。
 */
public class ServerboundSwitchMainMiraculousPacket {
    private final TransformationMode mode;

    public ServerboundSwitchMainMiraculousPacket(TransformationMode mode) {
        this.mode = mode;
    }

    public static void encode(ServerboundSwitchMainMiraculousPacket msg, FriendlyByteBuf buffer) {
        // The TransformationMode enum is the whole payload, and decode reads it back with the same
        // class.
        buffer.m_130068_(msg.mode);
    }

    public static ServerboundSwitchMainMiraculousPacket decode(FriendlyByteBuf buffer) {
        return new ServerboundSwitchMainMiraculousPacket(buffer.m_130066_(TransformationMode.class));
    }

    public static void handle(ServerboundSwitchMainMiraculousPacket msg, Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null) return;

            // PROCEED leaves the stored main_miraculous as it is, and the kwami lookup below then
            // reads that stored value.
            if (msg.mode != TransformationMode.PROCEED) {
                try {
                    // Any reflection failure here, such as a missing class or field, is swallowed.
                    // The kwami and transformation steps still run afterwards.
                    Class<?> capClass = Class.forName("net.mcreator.nastyasmiraclestonesmod.network.NastyasMiracleStonesModModVariables");
                    Object capability = capClass.getField("PLAYER_VARIABLES_CAPABILITY").get(null);

                    // The lambda runs only if the capability is present. Inside it,
                    // main_miraculous is set first and then syncPlayerVariables is called, so the
                    // sync sends the new value.
                    player.getCapability((Capability<?>) capability, null).ifPresent(variables -> {
                        try {
                            variables.getClass().getField("main_miraculous").set(variables, msg.mode.getCapabilityValue());
                            variables.getClass().getMethod("syncPlayerVariables", Entity.class).invoke(variables, player);
                        } catch (Exception ignored) {}
                    });
                } catch (Exception ignored) {}
            }

            // 如果换成了对应的卡瓦依，恢复视觉
            KwamiType targetKwami = switch (msg.mode) {
                // Each named mode maps straight to one kwami, so for example FOX gives TRIXX.
                case LADYBUG -> KwamiType.TIKKI;
                case CAT -> KwamiType.PLAGG;
                case BUTTERFLY -> KwamiType.NOOROO;
                case FOX -> KwamiType.TRIXX;
                case BEE -> KwamiType.POLLEN;
                case TURTLE -> KwamiType.WAYZZ;
                case PEACOCK -> KwamiType.DUUSU;
                case SNAKE -> KwamiType.SASS;
                case WOLF -> KwamiType.LUUNA;
                case TOAD -> KwamiType.CROAAK;
                case LION -> KwamiType.MEI_SHI;
                case SPIDER -> KwamiType.WEXX;
                // For PROCEED the stored string decides the kwami, so "bee" gives POLLEN. A null
                // or unlisted string gives null, and then the visibility step is skipped.
                case PROCEED -> {
                    String current = KwamiManager.getPlayerVariables(player).main_miraculous;
                    yield current == null ? null : switch (current) {
                        case "ladybug" -> KwamiType.TIKKI;
                        case "cat" -> KwamiType.PLAGG;
                        case "butterfly" -> KwamiType.NOOROO;
                        case "fox" -> KwamiType.TRIXX;
                        case "bee" -> KwamiType.POLLEN;
                        case "turtle" -> KwamiType.WAYZZ;
                        case "peacock" -> KwamiType.DUUSU;
                        case "snake" -> KwamiType.SASS;
                        case "wolf" -> KwamiType.LUUNA;
                        case "toad" -> KwamiType.CROAAK;
                        case "lion" -> KwamiType.MEI_SHI;
                        case "spider" -> KwamiType.WEXX;
                        default -> null;
                    };
                }
            };

            // setKwamiVisibility is called only when isHidden reports the target kwami as hidden.
            if (targetKwami != null && KwamiManager.isHidden(player, targetKwami)) {
                KwamiManager.setKwamiVisibility(player, targetKwami, false);
            }

            // 触发变身流程
            try {
                Class<?> procClass = Class.forName("net.mcreator.nastyasmiraclestonesmod.procedures.TransformationPriNazhatiiKlavishiProcedure");
                Method execMethod = null;
                // The first public method named "execute" in getMethods order is used. Its
                // parameters must accept the five arguments passed below: a level, three
                // coordinates and the player.
                for (Method m : procClass.getMethods()) {
                    if (m.getName().equals("execute")) {
                        execMethod = m;
                        break;
                    }
                }
                if (execMethod != null) {
                    // The static flag is true only for the length of the invoke call.
                    BnmsrUtils.bypassTransformationStall = true;
                    execMethod.invoke(null, player.m_9236_(), player.m_20185_(), player.m_20186_(), player.m_20189_(), player);
                    BnmsrUtils.bypassTransformationStall = false;
                }
            } catch (Exception ignored) {
                // If invoke throws, the reset after the call is skipped, so this reset keeps the
                // flag from staying true.
                BnmsrUtils.bypassTransformationStall = false;
            }
        });
        // This runs as soon as the work is queued, before the capability write and the
        // transformation happen.
        context.setPacketHandled(true);
    }
}
