// Stand-in for Minecraft's LocalPlayer (net.minecraft.client.player): the client's own player; each tick reads the movement keys into its input in aiStep.
package net.minecraft.client.player;

import java.util.UUID;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class LocalPlayer extends AbstractClientPlayer {
    public Input f_108618_ = new Input();

    public LocalPlayer(ClientLevel level, String name, UUID uuid, int id) {
        super(level, name, uuid);
        m_20234_(id);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    public void m_8107_() {
        Minecraft mc = Minecraft.m_91087_();
        f_108618_.m_214106_(m_6047_(), 0.3F);
        f_20900_ = f_108618_.f_108566_;
        f_20902_ = f_108618_.f_108567_;
        m_6862_(f_108618_.f_108572_);
        m_20260_(f_108618_.f_108573_);
        m_6858_(f_20902_ > 0.0F && mc.f_91066_.f_92091_.m_90857_());
    }

    // Closes the open container on the client and the server, as the game's close packet does.
    @Override
    public void m_6915_() {
        super.m_6915_();
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerPlayer serverPlayer = server == null ? null : server.m_6846_().m_11259_(m_20148_());
        if (serverPlayer != null && serverPlayer.f_36096_ != serverPlayer.f_36095_) {
            serverPlayer.m_6915_();
        }
        Minecraft.m_91087_().m_91152_(null);
    }
}
