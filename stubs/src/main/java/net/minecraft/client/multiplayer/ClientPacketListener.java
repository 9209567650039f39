// Stand-in for Minecraft's ClientPacketListener (net.minecraft.client.multiplayer): the client's connection, its advancements and sending vanilla packets to the integrated server.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.server.ServerLifecycleHooks;

public class ClientPacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();
    private Connection connection;

    public Connection m_104910_() {
        if (connection == null) {
            connection = new Connection(serverPlayer());
        }
        return connection;
    }

    public ClientAdvancements m_105145_() {
        return advancements;
    }

    // Vanilla packets go straight to the integrated server, handled for the server player with the local player's UUID.
    public void m_104955_(Packet<?> packet) {
        ServerPlayer sender = serverPlayer();
        if (sender != null) {
            packet.standInHandle(sender);
        }
    }

    private static ServerPlayer serverPlayer() {
        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        Minecraft mc = Minecraft.m_91087_();
        return server == null || mc.f_91074_ == null ? null : server.m_6846_().m_11259_(mc.f_91074_.m_20148_());
    }
}
