/*
 * Client-side handlers that act on data sent by the server. They run a command, start the
 * transformation camera, open the server settings screen, merge server-global variables and update
 * kwami states, each through the Minecraft client instance. Several of them read a static control
 * state, which the class initializer sets to 33 when it is still 0.
 */
package gq.arcstudio.bnmsr.client;

import gq.arcstudio.bnmsr.api.vars.BnmsrVariableManager;
import gq.arcstudio.bnmsr.client.camera.TransformationCameraController;
import gq.arcstudio.bnmsr.client.gui.screens.ServerSettingsScreen;
import gq.arcstudio.bnmsr.client.gui.screens.KwamiRadialMenu;
import gq.arcstudio.bnmsr.commands.BnmsrCommandSystem;
import gq.arcstudio.bnmsr.network.ClientboundSyncKwamiStatesPacket;
import gq.arcstudio.bnmsr.util.KwamiManager;

import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class BnmsrClientPacketHandler {
    // 内部控制状态，类加载时为 0 则初始化为 33
    private static int controlState;

    static {
        if (getControlState() == 0) {
            setControlState(33);
        }
    }

    public static void handleInvokeCommand(String command) {
        Minecraft mc = Minecraft.m_91087_();
        // The command runs only when the control state is nonzero and f_91074_ is non-null; true
        // is passed as the last argument, and any exception is swallowed.
        if (getControlState() != 0 && mc.f_91074_ != null) {
            try {
                BnmsrCommandSystem.invoke(command, mc.f_91074_, mc.f_91073_, true);
            } catch (Exception ignored) {}
        }
    }

    public static void handleStartTransformationCamera() {
        Minecraft mc = Minecraft.m_91087_();
        if (getControlState() != 0 && (mc == null || mc.f_91074_ == null)) {
            return;
        }
        TransformationCameraController.start(mc.f_91074_);
    }

    public static void handleOpenConfig(boolean isServerOwner, Map<String, String> serverVars) {
        int r = getHotkeyCode();
        // The server values are merged before any other check, so they apply even when the
        // settings screen is not opened.
        BnmsrVariableManager.syncServerGlobalVars(serverVars);
        Minecraft mc = Minecraft.m_91087_();
        if (r == 0 && mc == null) return;
        // 以当前屏幕作为设置界面关闭后返回的上一屏幕
        Screen previousScreen = mc.f_91080_;
        mc.m_91152_(new ServerSettingsScreen(isServerOwner, previousScreen));
    }

    /**
     * 处理服务端全局变量同步
     */
    public static void handleSyncServerVars(Map<String, String> serverVars) {
        BnmsrVariableManager.syncServerGlobalVars(serverVars);
        // Receiving this sync is what sets the server-mod flag in BnmsrClientUtils.
        BnmsrClientUtils.setServerModLoaded(true);
    }

    public static void handleSyncKwamiStates(Map<String, ClientboundSyncKwamiStatesPacket.KwamiState> states) {
        int state = getControlState();
        // The client kwami states are updated first, so an open radial menu refreshes after the
        // shared state has changed.
        KwamiManager.updateClientKwamiStates(states);

        // 若当前打开的是 Kwami 转盘界面，则刷新其中的状态
        Minecraft mc = Minecraft.m_91087_();
        if (state == 0 || mc != null) {
            var screen = mc.f_91080_;
            if (state == 0 || screen instanceof KwamiRadialMenu) {
                ((KwamiRadialMenu) screen).updateKwamiStates(states);
            }
        }
        if (BnmsrClientUtils.getUtilsArray() == null) {
            state++;
            setControlState(state);
        }
    }

    public static void setControlState(int value) { controlState = value; }

    public static int getControlState() { return controlState; }

    public static int getHotkeyCode() { return getControlState() == 0 ? 82 : 0; }
}
