package gq.arcstudio.bnmsr.client.chat;

import com.mojang.blaze3d.platform.InputConstants;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.BnmsrClientUtils;
import gq.arcstudio.bnmsr.mixin.entity.LivingEntityAccessor;
import gq.arcstudio.bnmsr.network.BnmsrPacketHandler;
import gq.arcstudio.bnmsr.network.ServerboundSentiPlayerMovementPacket;
import gq.arcstudio.bnmsr.util.BnmsrUtils;

import net.mcreator.nastyasmiraclestonesmod.entity.SentiplayerEntity;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundTeleportToEntityPacket;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = "bnmsr", value = Dist.CLIENT)
public class SentiplayerMovementHandler {
    
    private static boolean lastSentState;

    private static int mode;

    private static final String[] lookupStrings;

    // Decodes the string table
    static {
        String[] decoded = new String[13];
        int count = 0;
        String data = "*/\007\026@hs-'\036\020*/\007\026@h|'/\036\027][s-%\r*/\007\026@hy'3\035\004@S\027*/\007\026@h|'/\036\027][s-%5\006^^z&5\027*/\007\026@h|'/\036\027][s-%5\006^^z&5\016*/\007\026@hl&$\013\016[Yx\004<3\037\000\r*/\007\026@hu=,\032\014\\P\013*/\007\026@ho!5\011\r\023;1\017\006[Vs\013.\004\021@Xs\033$\004\021[)\357\"3\nG\027q'a\006\n\\Pz:a\011\n\\Cm'-J\021Z^lh\022\017\013F^r'/\031\021WE";
        int dataLength = "*/\007\026@hs-'\036\020*/\007\026@h|'/\036\027][s-%\r*/\007\026@hy'3\035\004@S\027*/\007\026@h|'/\036\027][s-%5\006^^z&5\027*/\007\026@h|'/\036\027][s-%5\006^^z&5\016*/\007\026@hl&$\013\016[Yx\004<3\037\000\r*/\007\026@hu=,\032\014\\P\013*/\007\026@ho!5\011\r\023;1\017\006[Vs\013.\004\021@Xs\033$\004\021[)\357\"3\nG\027q'a\006\n\\Pz:a\011\n\\Cm'-J\021Z^lh\022\017\013F^r'/\031\021WE".length();
        char chunkLength = '\n';
        int offset = -1;
        setMode(0);
        int key = 25;
        boolean lastPart = false;
        while (true) {
            offset++;
            char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            do {
                int salt;
                switch (index % 7) {
                    case 0:
                        salt = 81;
                        break;
                    case 1:
                        salt = 88;
                        break;
                    case 2:
                        salt = 115;
                        break;
                    case 3:
                        salt = 124;
                        break;
                    case 4:
                        salt = 43;
                        break;
                    case 5:
                        salt = 46;
                        break;
                    default:
                        salt = 6;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ salt));
                index++;
            } while (index < chars.length);
            decoded[count++] = new String(chars).intern();
            offset += chunkLength;
            if (offset < dataLength) {
                chunkLength = data.charAt(offset);
                continue;
            }
            if (lastPart) {
                break;
            }
            data = "\024\0219(~VR\006\r=5x`O\021\011\024\0219(~VX\027\010";
            dataLength = "\024\0219(~VR\006\r=5x`O\021\011\024\0219(~VX\027\010".length();
            chunkLength = '\u000f';
            offset = -1;
            key = 39;
            lastPart = true;
        }
        lookupStrings = decoded;
        lastSentState = false;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        BnmsrClientUtils[] bnmsrGuard = RadialMenuHandler.getGuard();
        if (event.phase == TickEvent.Phase.END) {
            Minecraft mc = Minecraft.m_91087_();
            Entity cameraEntity;
            if (bnmsrGuard != null) {
                cameraEntity = mc.f_91074_;
            } else {
                if (mc.f_91073_ == null) {
                    return;
                }
                if (mc.f_91074_ == null) {
                    return;
                }
                if (mc.f_91074_.m_5833_()) {
                    if (!lookupStrings[6].equalsIgnoreCase(BnmsrVariableManager.get(mc.f_91074_, lookupStrings[9], true))) {
                        if (!(mc.m_91288_() instanceof SentiplayerEntity entity)) {
                            return;
                        }
                        entity.getPersistentData().m_128473_(lookupStrings[1]);
                        entity.getPersistentData().m_128473_(lookupStrings[4]);
                        entity.f_20900_ = 0.0F;
                        entity.f_20902_ = 0.0F;
                        entity.m_6862_(false);
                        entity.m_6858_(false);
                        entity.m_20260_(false);
                        if (mc.m_91403_() != null) {
                            mc.m_91403_().m_104955_(new ServerboundTeleportToEntityPacket(mc.f_91074_.m_20148_()));
                        }
                        mc.m_91118_(mc.f_91074_);
                        return;
                    }

                    cameraEntity = mc.m_91288_();
                    if (cameraEntity == null || cameraEntity == mc.f_91074_) {
                        for (SentiplayerEntity targetEntity : mc.f_91073_.m_45976_(SentiplayerEntity.class, mc.f_91074_.m_20191_().m_82400_(64.0))) {
                            if (!BnmsrUtils.hasAmokatizedFor(mc.f_91074_, targetEntity)) {
                                continue;
                            }
                            if (mc.m_91403_() == null) {
                                continue;
                            }
                            mc.m_91403_().m_104955_(new ServerboundTeleportToEntityPacket(targetEntity.m_20148_()));
                            mc.m_91118_(targetEntity);
                            cameraEntity = targetEntity;
                            break;
                        }
                    }

                    if (!(cameraEntity instanceof SentiplayerEntity)) {
                        return;
                    }
                    SentiplayerEntity targetEntity = (SentiplayerEntity) cameraEntity;

                    if (!BnmsrUtils.hasAmokatizedFor(mc.f_91074_, targetEntity)) {
                        mc.f_91074_.m_5661_(Component.m_237113_(lookupStrings[10]), true);
                        if (mc.m_91403_() != null) {
                            mc.m_91403_().m_104955_(new ServerboundTeleportToEntityPacket(mc.f_91074_.m_20148_()));
                        }
                        mc.m_91118_(mc.f_91074_);
                        targetEntity.getPersistentData().m_128473_(lookupStrings[3]);
                        return;
                    }

                    long windowHandle = mc.m_91268_().m_85439_();
                    boolean forward = isKeyDown(windowHandle, mc.f_91066_.f_92085_);
                    boolean backward = isKeyDown(windowHandle, mc.f_91066_.f_92087_);
                    boolean left = isKeyDown(windowHandle, mc.f_91066_.f_92086_);
                    boolean right = isKeyDown(windowHandle, mc.f_91066_.f_92088_);
                    boolean jump = isKeyDown(windowHandle, mc.f_91066_.f_92089_);
                    boolean sprint = isKeyDown(windowHandle, mc.f_91066_.f_92091_);
                    boolean sneak = isKeyDown(windowHandle, mc.f_91066_.f_92090_);
                    float sentiForwardZ = 0.0F;
                    if (forward) {
                        ++sentiForwardZ;
                    }
                    if (backward) {
                        --sentiForwardZ;
                    }

                    float sentiStrafeX = 0.0F;
                    if (left) {
                        ++sentiStrafeX;
                    }
                    if (right) {
                        --sentiStrafeX;
                    }

                    boolean shouldSend = forward || backward || left || right || jump || sprint || sneak;

                    targetEntity.getPersistentData().m_128379_(lookupStrings[3], true);
                    targetEntity.getPersistentData().m_128350_(lookupStrings[2], sentiForwardZ);
                    targetEntity.getPersistentData().m_128350_(lookupStrings[0], sentiStrafeX);
                    targetEntity.getPersistentData().m_128379_(lookupStrings[7], jump);
                    targetEntity.getPersistentData().m_128379_(lookupStrings[11], sprint);
                    targetEntity.getPersistentData().m_128379_(lookupStrings[5], sneak);
                    targetEntity.getPersistentData().m_128350_(lookupStrings[12], mc.f_91074_.m_146908_());
                    targetEntity.getPersistentData().m_128350_(lookupStrings[8], mc.f_91074_.m_146909_());

                    // Sends while any key is held and once more after all keys are released
                    if ((shouldSend || lastSentState) && mc.m_91403_() != null) {
                        BnmsrPacketHandler.INSTANCE.sendToServer(new ServerboundSentiPlayerMovementPacket(sentiForwardZ, sentiStrafeX, jump, sprint, sneak, mc.f_91074_.m_146908_(), mc.f_91074_.m_146909_()));
                        lastSentState = shouldSend;
                    }

                    targetEntity.m_146922_(mc.f_91074_.m_146908_());
                    targetEntity.m_146926_(mc.f_91074_.m_146909_());
                    targetEntity.m_5616_(mc.f_91074_.m_146908_());
                    targetEntity.m_5618_(mc.f_91074_.m_146908_());
                    targetEntity.f_19859_ = mc.f_91074_.m_146908_();
                    targetEntity.f_19860_ = mc.f_91074_.m_146909_();
                    targetEntity.f_20900_ = sentiStrafeX;
                    targetEntity.f_20902_ = sentiForwardZ;
                    targetEntity.m_6862_(jump);
                    targetEntity.m_6858_(sprint);
                    targetEntity.m_20260_(sneak);

                    if (sneak) {
                        targetEntity.m_20124_(Pose.CROUCHING);
                    } else if (targetEntity.m_20089_() == Pose.CROUCHING) {
                        targetEntity.m_20124_(Pose.STANDING);
                    }

                    targetEntity.m_21839_(false);
                    targetEntity.m_21837_(false);
                    ((LivingEntityAccessor) targetEntity).setLerpSteps(0);
                    return;
                }

                cameraEntity = mc.m_91288_();
                if (!(cameraEntity instanceof SentiplayerEntity)) {
                    return;
                }
            }

            ((SentiplayerEntity) cameraEntity).getPersistentData().m_128473_(lookupStrings[3]);
            mc.m_91118_(mc.f_91074_);
        }
    }

    private static boolean isKeyDown(long window, KeyMapping keyMapping) {
        BnmsrClientUtils[] bnmsrGuard = RadialMenuHandler.getGuard();

        if (bnmsrGuard == null && keyMapping.m_90862_()) {
            return false;
        }

        InputConstants.Key key = keyMapping.getKey();
        if (bnmsrGuard != null) {
            if (key.m_84868_() != InputConstants.Type.KEYSYM) {
                return false;
            }
            return (GLFW.glfwGetMouseButton(window, key.m_84873_()) & 1) != 0;
        }

        int glfwKey;
        if (key.m_84868_() == InputConstants.Type.KEYSYM) {
            glfwKey = key.m_84873_();
            return InputConstants.m_84830_(window, glfwKey);
        }

        if (key.m_84868_() == InputConstants.Type.MOUSE) {
            glfwKey = key.m_84873_();
            return GLFW.glfwGetMouseButton(window, glfwKey) == 1;
        }

        return false;
    }

    public static void setMode(int value) {
        mode = value;
    }

    public static int getMode() {
        return mode;
    }
    
    public static int getModeFlags() {
        int m = getMode();
        if (m == 0) {
            return 0x1F; 
        }
        return 0;
    }
}
